/*
 * Bottom sheet that shows a download tutorial built from download_tutorial_dialog_view.
 * createBinding inflates the layout without a parent and checks that the title, animation,
 * subtitle and divider views exist. A missing view throws NullPointerException naming its id. Only
 * the root and divider are kept in the binding. A tap anywhere on the root runs ViewClickAction
 * type 2, and destroying the view logs the close event.
 */
package app.download.list

import app.ext.setOnClick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ViewClickAction
import app.analytics3.Analytics
import app.ui.BottomSheetBindingFragment
import app.ui.binding.TutorialDialogBinding
import app.ui.support.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.peldevo.web.smart.browser.R

class TutorialDialogFragment : BottomSheetBindingFragment<TutorialDialogBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TutorialDialogBinding {
        // With a null parent, the XML root's own layout_ attributes are not applied when
        // inflating.
        val rootView = inflater.inflate(R.layout.download_tutorial_dialog_view, null, false)

        val tutorialTitle = AppUtils.findChildViewById(
            R.id.tutorial_title_view,
            rootView
        ) as TextView?
            ?: run {
                val resId = rootView.resources.getResourceName(R.id.tutorial_title_view)
                throw NullPointerException("Missing required view with ID: $resId")
            }

        val tutorialAnim = AppUtils.findChildViewById(
            R.id.tutorial_anim_view,
            rootView
        ) as LottieAnimationView?
            ?: run {
                val resId = rootView.resources.getResourceName(R.id.tutorial_anim_view)
                throw NullPointerException("Missing required view with ID: $resId")
            }

        val tutorialSubtitle = AppUtils.findChildViewById(
            R.id.tutorial_subtitle_view,
            rootView
        ) as TextView?
            ?: run {
                val resId = rootView.resources.getResourceName(R.id.tutorial_subtitle_view)
                throw NullPointerException("Missing required view with ID: $resId")
            }

        val divider = AppUtils.findChildViewById(
            R.id.divider_view,
            rootView
        ) as View?
            ?: run {
                val resId = rootView.resources.getResourceName(R.id.divider_view)
                throw NullPointerException("Missing required view with ID: $resId")
            }

        // The title, animation and subtitle lookups act only as presence checks and are not
        // stored.
        return TutorialDialogBinding(
            rootView as ConstraintLayout,
            divider
        )
    }

    override fun initViews() {
        binding.root.setOnClick(ViewClickAction(this, 2))
    }

    override fun onBindingReady() {}

    override fun onDestroyView() {
        // Logged on every view teardown, so a configuration change that rebuilds the view also
        // counts as a close.
        Analytics.logEvent("Kib_tutorial_pop_close")
        super.onDestroyView()
    }
}
