package lb

import android.content.Context
import android.net.Uri
import java.nio.ByteBuffer

/** Font file helpers (R8 name): w maps the font file, B reads its emoji metadata. DispatchTask kind 10. */
object g_2 {
    @JvmStatic
    fun w(context: Context?, uri: Uri?): ByteBuffer? = null

    @JvmStatic
    fun B(buffer: ByteBuffer): Any? = null
}
