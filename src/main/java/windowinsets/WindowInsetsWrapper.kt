package windowinsets

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** A view's window insets: the system window insets on each side and the gesture insets (impl). */
class WindowInsetsWrapper(@JvmField val impl: Impl) {
    class Impl(@JvmField val insets: WindowInsetsCompat) {
        fun mandatoryGestureInsets(): Insets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
    }

    private fun systemWindow(): Insets = impl.insets.getInsets(WindowInsetsCompat.Type.systemBars())

    fun insetTop(): Int = systemWindow().top

    fun insetBottom(): Int = systemWindow().bottom

    fun insetLeft(): Int = systemWindow().left

    fun insetRight(): Int = systemWindow().right
}
