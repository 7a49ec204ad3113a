package app.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.AppHelper
import app.ui.binding.DownloadListener2
import np.NPFog
import utils.WindowUtils
import androidx.viewbinding.ViewBindings

/**
 * Full-screen dialog that the user cannot cancel. Its progress bar animates to 100 over one second
 * and stops when the dialog is dismissed.
 */
class ProgressDialogFragment : BindingDialogFragment<DownloadListener2>() {

    var progressAnimator: ObjectAnimator? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DownloadListener2 {
        // The view is inflated without a parent, so `container` is ignored and the root gets no
        // layout params from it.
        val inflate = inflater.inflate(2131558870, null as ViewGroup?, false)
        // The first required view that is missing decides the error message
        var missingId = R.id.border
        if ((ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.border)) != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.progressText
                if ((ViewBindings.findChildViewById<TextView>(inflate, R.id.progressText)) != null) {
                    // This is reached only when all three views exist. The binding keeps only the
                    // root and the progress bar.
                    return DownloadListener2(inflate as ConstraintLayout, progressBar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        setCancelable(false)
        val ref = binding as DownloadListener2
        // With a single target value, the animation starts from the bar's current progress and
        // ends at 100.
        val animator = ObjectAnimator.ofInt(ref.progressBar, "progress", *intArrayOf(100))
        animator.duration = 1000L
        animator.interpolator = AccelerateDecelerateInterpolator()
        AppHelper.bindAnimatorToLifecycle(animator, lifecycle)
        this.progressAnimator = animator
        animator.start()
    }

    override fun dismiss() {
        // The animator is cancelled before super.dismiss, so it stops updating the bar once the
        // dialog goes away.
        val animator = progressAnimator
        if (animator != null) {
            AppHelper.cancelObjectAnimator(animator)
        }
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // If there is no dialog or window yet, nothing is styled.
        val dialog = this.getDialog() ?: return
        val window = dialog.getWindow() ?: return

        val context = window.getContext()
        val colorRes = NPFog.d(2102275024)
        val color = context.getColor(colorRes)
        WindowUtils.prepareSystemBars(window)
        WindowUtils.setSystemBarColor(window, color)
        // The system bars and the window background use the same colour resource.
        window.setBackgroundDrawable(ColorDrawable(window.getContext().getColor(colorRes)))
        window.setLayout(-1, -1)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
    }
}
