package U2

import android.graphics.Typeface

/** EmojiCompat's metadata repo (R8 name): a typeface and its emoji metadata. DispatchTask kind 10. */
class o_2(@JvmField val a: Typeface, @JvmField val b: Any?) {
    /** The root node of the emoji trie (Dispatcher's matcher starts there). */
    @JvmField var c: H0.u_2? = null
}
