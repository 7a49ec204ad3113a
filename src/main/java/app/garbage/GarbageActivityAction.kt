package app.garbage

import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity

/**
 * The cancel button of GarbageActivity's back dialog: kind 0 (scan running) leaves the screen;
 * kind 1 (result shown) cleans when there is something to clean, else leaves.
 */
class GarbageActivityAction(private val activity: GarbageActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val button = activity.binding.btnCleanAll
        if (kind == 1 && button.isEnabled) button.performClick() else activity.finish()
    }
}
