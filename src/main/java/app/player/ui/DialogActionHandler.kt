/*
 * Handles clicks in a report action sheet, with the action code fixed when the handler is built.
 * Code 0 only closes the sheet. Code 1 turns the sheet from its option layout into a text-entry
 * form and raises the keyboard. Any other code sends the typed report and then closes the sheet.
 */
package app.player.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics3.Analytics
import app.history.AnimationEndCallback
import app.history.HideOnAnimationEnd
import app.databinding.ReportBinding
import app.utils.showToast
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DialogActionHandler(
    private val fragment: ActionSheet,
    private val action: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> fragment.dismissSheet()
            1 -> {
                val binding = fragment.binding() as ReportBinding
                arrayOf(
                    binding.llContent,
                    binding.llImages,
                    binding.llVideo,
                    binding.tvTitle,
                    binding.edtContent,
                    binding.tvA,
                    binding.tvB
                ).forEach { view ->
                    if (view == binding.edtContent || view == binding.tvA || view == binding.tvB) {
                        view.visibility = View.VISIBLE
                        view.animate().alpha(1f)
                            .setDuration(0L)
                            .setListener(AnimationEndCallback(1, null))
                            .start()
                    } else {
                        view.animate().alpha(0f)
                            .setDuration(0L)
                            .setListener(HideOnAnimationEnd(view, null, 1))
                            .start()
                    }
                }
                binding.edtContent.requestFocus()
                val context = fragment.requireContext()
                val editText = binding.edtContent
                editText.requestFocus()
                // Launching on the main scope runs the keyboard request on a later main-loop pass,
                // after the focus request above has been handled.
                MainScope().launch {
                    val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
                    inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
                fragment.dialog?.window?.setSoftInputMode(18)
            }
            else -> {
                // Blank or whitespace-only text sends no report and shows no toast, but the sheet
                // still closes.
                val content = (fragment.binding() as ReportBinding).edtContent
                    .text.toString().trim()
                if (content.isNotEmpty()) {
                    Analytics.postReport("short_report", "other")
                    R.string.report_success.showToast()
                }
                fragment.dismissSheet()
            }
        }
    }
}
