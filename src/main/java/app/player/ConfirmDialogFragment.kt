/*
 * Shows a bottom sheet that asks the user to confirm the video action named in its message. The
 * two confirm views close the sheet and then run onConfirm, while tvLater only closes it. The
 * confirm paths clear onDismissed before closing. That way onDismiss reports a close to
 * onDismissed only when the user leaves without confirming.
 */
package app.player

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics3.DismissListener
import app.ext.setOnClick
import app.task2.DispatchTask
import app.ui.BottomSheetBindingFragment
import app.ui.binding.ConfirmDialogBinding
import com.peldevo.web.smart.browser.R

class ConfirmDialogFragment : BottomSheetBindingFragment<ConfirmDialogBinding>() {

    var onConfirm: DispatchTask? = null
    var onDismissed: DismissListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ConfirmDialogBinding.inflate(layoutInflater, container, false)

    override fun onBindingReady() {

    }

    override fun initViews() {
        binding.tvMessage.text =
            getString(R.string.duplicate_confirm_message, getString(R.string.media_type_video))

        binding.clDialog.setOnClick {
            // Clearing onDismissed before the dismiss keeps onDismiss from also reporting this
            // confirm as a plain dismissal.
            onDismissed = null
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        binding.llConfirm.setOnClick {
            onDismissed = null
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        binding.tvLater.setOnClick {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Runs for every way the sheet closes, including tvLater, back and outside taps, so
     * onDismissed fires unless a confirm path cleared it first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onDismissed?.invoke()
    }
}
