package app.settings

import androidx.core.content.ContextCompat
import app.billing.AppHelper
import app.billing.Prefs
import app.billing.showToast
import com.peldevo.web.smart.browser.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * One function object serves two roles on a ScoreDialog, chosen by mode. Mode 0 handles the
 * confirm action and branches on the dialog's currentInputMode. In SCORE, a nonzero rating is
 * recorded; five stars leads to the in-app review flow and closes the dialog, and lower ratings
 * hand off to FeedbackFocusTask, which switches to FEEDBACK. In FEEDBACK, the trimmed text is
 * passed on and the dialog closes. Any other mode treats the argument as the feedback text and
 * updates the character counter.
 */
class FeedbackInputListener(
    private val fragment: ScoreDialog,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?): Unit {
        when (mode) {
            0 -> {
                when (fragment.currentInputMode) {
                    InputMode.SCORE -> {
                        val rating = fragment.binding.rbFiveScore.rating
                        // A rating of 0 does nothing, so the dialog stays open on the score panel.
                        if (rating > 0f) {
                            fragment.ratingSubmitted = true
                            Prefs.put(true, "SCORE_RATING")
                            if (rating >= 5.0f) {
                                fragment.activity?.let { activity ->
                                    val onReviewComplete = { fragment.dismissAllowingStateLoss() }
                                    val reviewInfo = AppHelper.reviewInfo
                                    // With no review info or no review manager the dialog closes
                                    // at once; otherwise it closes when the review task completes,
                                    // whatever its outcome.
                                    if (reviewInfo != null) {
                                        AppHelper.reviewManager
                                            ?.launchReviewFlow(activity, reviewInfo)
                                            ?.addOnCompleteListener { onReviewComplete() }
                                            ?: onReviewComplete()
                                    } else {
                                        onReviewComplete()
                                    }
                                }
                            } else {
                                // The task runs in the dialog's lifecycleScope, so it is cancelled
                                // if the dialog is destroyed during its delay.
                                fragment.lifecycleScope.launch {
                                    FeedbackFocusTask(
                                        fragment
                                    ).run()
                                }
                            }
                        }
                    }
                    InputMode.FEEDBACK -> {
                        // Blank input becomes null: "  " trims to "" and then to null, so
                        // onFeedbackSend is skipped, yet the toast still shows and the dialog
                        // still closes.
                        val feedback = fragment.binding.edtFeedback.text?.let { text ->
                            text.trim()
                        }?.toString()?.ifEmpty { null }
                        feedback?.let { fragment.onFeedbackSend?.invoke(it) }
                        showToast(fragment.requireContext(), R.string.feedback_submitted)
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }

            else -> {
                // In this mode the argument must be a CharSequence; anything else makes the cast
                // throw.
                val input = (it as CharSequence).toString()
                val count = input.length
                val binding = fragment.binding
                val countText = count.toString()
                binding.tvCount.text = countText
                // Only a count of exactly 500 turns the counters red; 499 stays grey.
                val colorRes = if (count == 500) R.color.color_DE0000 else R.color.color_A0A0A0
                binding.tvCount.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes))
                binding.tvEdtCount.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes))
            }
        }
    }
}
