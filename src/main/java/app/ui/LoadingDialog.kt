/*
 * Full-screen, transparent loading dialog that loops a Lottie animation. createBinding inflates
 * the layout without a parent and checks for the animation view and a text view. initViews then
 * sizes the window and starts the endless animation.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.LottieLayoutBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView

class LoadingDialog : BindingDialogFragment<LottieLayoutBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LottieLayoutBinding {
        val view = inflater.inflate(2131558848, null, false)
        // missingId starts at the animation view's id and moves to the text view's id only after
        // the animation view is found, so the exception names the first absent child.
        var missingId = 2131363710
        val lottieView = ViewBindings.findChildViewById<View>(view, 2131363710) as LottieAnimationView?
        if (lottieView != null) {
            val layout = view as RelativeLayout
            // The text view is only checked for presence; the binding keeps just the root and the
            // animation view.
            if ((ViewBindings.findChildViewById<View>(view, 2131364252) as TextView?) != null) {
                return LottieLayoutBinding(layout, lottieView)
            }
            missingId = 2131364252
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        // Transparent, full-screen dialog window
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        binding.animation.apply {
            // Set to loop infinitely
            repeatCount = ValueAnimator.INFINITE
            // repeatCount is set before the animation plays.
            playAnimation()
        }
    }
}
