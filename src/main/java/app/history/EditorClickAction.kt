/*
 * Click handler for the input dialog, where the kind picks one of two actions. Kind 0 switches the
 * dialog into editing mode: it fades in the edit field and its two buttons, hides the panels and
 * title, then focuses the field and raises the keyboard from a main-thread coroutine. Any other
 * kind reads the edited text, calls launchWithCode when the text has content, then closes the
 * keyboard and dismisses the dialog through the fragment.
 */
package app.history

import android.view.View
import app.billing.ShowKeyboardCoroutine
import app.billing.launchWithCode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class EditorClickAction(private val fragment: InputDialogFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                val titleText = fragment.binding.titleText
                val editContent = fragment.binding.editContent
                val panelTop = fragment.binding.panelTop
                val panelBottom = fragment.binding.panelBottom
                val cancelButton = fragment.binding.cancelButton
                val confirmButton = fragment.binding.confirmButton
                // Show the input field and its buttons, hide everything else
                for (v in arrayOf<View>(panelTop, panelBottom, titleText, editContent, cancelButton, confirmButton)) {
                    when (v) {
                        editContent, cancelButton, confirmButton -> {
                            v.visibility = View.VISIBLE
                            // A duration of 0 makes the alpha change immediate, and a null
                            // callback means the listener adds nothing at the end.
                            v.animate().alpha(1f).setDuration(0).setListener(
                                AnimationEndCallback(0, null)
                            ).start()
                        }
                        else -> {
                            // Each of these views goes fully transparent, then becomes GONE when
                            // the zero-length animation ends, so it stops taking space and clicks.
                            v.animate().alpha(0f).setDuration(0)
                                .setListener(HideOnAnimationEnd(v, null, 0)).start()
                        }
                    }
                }
                editContent.requestFocus()
                val context = fragment.requireContext()
                editContent.requestFocus()
                MainScope().launch { ShowKeyboardCoroutine(context, editContent).show() }
                fragment.dialog?.window?.setSoftInputMode(18)
            }
            else -> {
                // Trimming means text made only of whitespace counts as empty.
                val trim = fragment.binding.editContent.text.trim()
                if (trim.isNotEmpty()) {
                    launchWithCode(2131887133)
                }
                fragment.hideKeyboardAndDismiss()
            }
        }
    }
}
