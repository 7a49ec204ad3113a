/*
 * Shows a rating dialog whose layout is bound by hand, asks Play for a review flow as soon as the
 * binding is ready, and hands the submit button and the feedback text changes to
 * FeedbackInputListener kinds 0 and 1. On dismiss, ratingSubmitted decides between recording an
 * unrated close in Prefs and reporting the bar's rating.
 */
package app.settings

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.api.ApiClient
import app.api.FeedbackRequest
import app.billing.AppHelper
import app.billing.Prefs
import app.ext.setOnClick
import app.ui.BindingDialogFragment
import app.ui.binding.ScoreDialogBinding
import com.google.android.play.core.review.ReviewManagerFactory
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Rating dialog: five stars ask for a Play review, fewer open the feedback text, which is sent to
 * the server. A close without a rating counts toward the dialog's cool-down in
 * [AppHelper.showScoreDialog]; [ratingCallback] gets the rating given (0 for none).
 */
class ScoreDialog : BindingDialogFragment<ScoreDialogBinding>() {
    var ratingCallback: ((Int) -> Unit)? = null
    var currentInputMode = InputMode.SCORE
    /**
     * Read only in onDismiss here: while false, a dismiss counts as an unrated close and reports
     * 0.
     */
    var ratingSubmitted = false

    /** Sends the feedback text to the server. */
    var onFeedbackSend: ((String) -> Unit)? = { text ->
        MainScope().launch {
            // A fresh MainScope is not tied to the dialog, so the send goes on after it closes.
            // The e-mail is sent empty, and any error is printed and dropped.
            ApiClient.service().submitAdvice(FeedbackRequest(text, ""))
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScoreDialogBinding {
        // Each view must exist in score_dialog; a missing id throws here through the !! casts.
        val view = inflater.inflate(R.layout.score_dialog, container, false)
        return ScoreDialogBinding(
            view as android.widget.LinearLayout, view.findViewById<ImageView>(R.id.iv_close)!!,
            view.findViewById<ConstraintLayout>(R.id.cl_score)!!, view.findViewById<RatingBar>(R.id.rb_five_score)!!,
            view.findViewById<ConstraintLayout>(R.id.cl_edt)!!, view.findViewById<AppCompatEditText>(R.id.edt_feedback)!!,
            view.findViewById<TextView>(R.id.tv_count)!!, view.findViewById<TextView>(R.id.tv_edt_count)!!,
            view.findViewById<TextView>(R.id.tv_submit)!!
        )
    }

    override fun onBindingReady() {
        val manager = ReviewManagerFactory.create(requireContext())
        // Kept in AppHelper so the review can be launched later; reviewInfo stays unset if the
        // request fails.
        AppHelper.reviewManager = manager
        manager.requestReviewFlow().addOnSuccessListener { AppHelper.reviewInfo = it }
    }

    override fun initViews() {
        binding.ivClose.setOnClick { dismissAllowingStateLoss() }
        binding.tvSubmit.setOnClick(FeedbackInputListener(this, 0))
        val counter = FeedbackInputListener(this, 1)
        // A null Editable is passed as "", so the counter always gets text.
        binding.edtFeedback.doAfterTextChanged { counter(it ?: "") }
    }

    /** Shows the dialog over [host]. */
    fun show(host: Fragment) {
        showSafely(host.childFragmentManager)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!ratingSubmitted) {
            Prefs.put(System.currentTimeMillis(), "SCORE_DIALOG_CLOSE_TIME")
            // For example, a stored count of 2 becomes 3 and the close time becomes now; both feed
            // the cool-down.
            Prefs.put(Prefs.getInt("SCORE_DIALOG_CLOSE_COUNT", 0) + 1, "SCORE_DIALOG_CLOSE_COUNT")
        }
        // The stars are read as a whole number, so a rating of 4.5 is reported as 4.
        ratingCallback?.invoke(if (ratingSubmitted) binding.rbFiveScore.rating.toInt() else 0)
    }
}
