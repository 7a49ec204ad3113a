package y4

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Shows the soft keyboard for the view that has focus in the activity (the new-folder screen's name
 * field, posted once its window has focus). Nothing happens when no view has focus.
 */
class KeyboardShowRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
}
