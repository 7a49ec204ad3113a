package g0

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** ContextCompat under its R8 name: c is getMainExecutor. DispatchTask kind 11. */
object h_2 {
    @JvmStatic
    fun c(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
