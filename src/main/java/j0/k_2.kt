package j0

import android.content.Context
import android.graphics.Typeface

/** The typeface compat implementation (R8 name): a is the instance, e builds a typeface from fetched fonts. DispatchTask kind 10. */
class k_2 {
    fun e(context: Context?, fonts: Array<*>, style: Int): Typeface? = null

    companion object {
        @JvmField val a = k_2()
    }
}
