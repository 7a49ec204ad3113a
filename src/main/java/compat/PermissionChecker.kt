package compat

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** ContextCompat's main executor under the name the QR screen calls. */
object PermissionChecker {
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}
