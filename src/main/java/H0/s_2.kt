package H0

import android.content.Context
import android.net.Uri

/** EmojiCompat's font request loader (R8 name): w guards A (the waiting callback), c fetches the font, b cleans up. DispatchTask kind 10. */
class s_2(@JvmField val n: Context?) {
    @JvmField val w = Any()
    @JvmField var A: Callback? = null
    @JvmField val v: Any = Any()

    /** The fetch result: e is the status (0 = OK), a the font file. */
    class FontResult(@JvmField val e: Int, @JvmField val a: Uri?)

    abstract class Callback {
        abstract fun v(repo: Any?)
        abstract fun u(t: Throwable)
    }

    /** This stand-in cannot query a font provider: it answers a failed fetch (status 1). */
    fun c(): FontResult = FontResult(1, null)

    fun b() {
    }
}
