/*
 * Switches a ScoreDialog from its rating panel to its feedback text panel after a short pause,
 * then pulls up the keyboard on the feedback field. run suspends, so it must be called from a
 * coroutine. It sets currentInputMode to FEEDBACK, which FeedbackInputListener reads to decide
 * what the next confirm does.
 */
package app.settings

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.peldevo.web.smart.browser.BaseApplication
import keyboard.SoftInputResultReceiver

internal class FeedbackFocusTask(private val fragment: ScoreDialog) {

    suspend fun run() {
        kotlinx.coroutines.delay(300)
        // The dialog may have gone during the 300 ms pause, and a detached fragment returns here
        // without touching its views.
        if (fragment.isDetached) return
        val binding = fragment.binding
        binding.clScore.visibility = View.GONE
        binding.clEdt.visibility = View.VISIBLE
        fragment.currentInputMode = InputMode.FEEDBACK
        // With no input service the panels still switch, but nothing is focused and no keyboard is
        // asked for.
        val imm = BaseApplication.getApplication()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.let {
            binding.edtFeedback.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                it.showSoftInput(
                    this,
                    0,
                    SoftInputResultReceiver(Handler())
                )
                it.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            }
        }
        fragment.dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
}
