/*
 * Shows a cancelable update prompt with the update text, the version, an Update button and a Later
 * button. Update and cancelling both open the update target, while Later only closes the dialog.
 * Every dismissal clears SettingsManager.dialogShowing, and createBinding needs six children to
 * exist, keeping five of them.
 */
package app.update

import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.AppUpdateInfo
import app.ext.setOnClick
import app.ui.BindingDialogFragment
import app.ui.binding.UpdateDialogBinding
import androidx.viewbinding.ViewBindings
import np.NPFog

class UpdateDialogFragment : BindingDialogFragment<UpdateDialogBinding>() {

    /**
     * Must be set before the dialog is shown; when it is null the dialog closes itself.
     */
    var updateInfo: AppUpdateInfo? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UpdateDialogBinding {
        val view = inflater.inflate(NPFog.d(2101684846), container, false)
        // The id of the child being looked up, reported if it is missing
        var missingId = 2131363270
        // Kept in the binding as a plain View; the code only requires that it exists.
        val divider: View? = ViewBindings.findChildViewById<View>(view, 2131363270)
        if (divider != null) {
            missingId = 2131363294
            // This child must exist but is not kept in the binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131363294) as LinearLayout?) != null) {
                missingId = 2131364099
                val tvContent = ViewBindings.findChildViewById<View>(view, 2131364099) as TextView?
                if (tvContent != null) {
                    missingId = 2131364145
                    val tvLater = ViewBindings.findChildViewById<View>(view, 2131364145) as TextView?
                    if (tvLater != null) {
                        missingId = 2131364270
                        val tvUpdate = ViewBindings.findChildViewById<View>(view, 2131364270) as TextView?
                        if (tvUpdate != null) {
                            missingId = 2131364277
                            val tvVersion = ViewBindings.findChildViewById<View>(view, 2131364277) as TextView?
                            if (tvVersion != null) {
                                // Reached only when all six lookups succeed.
                                return UpdateDialogBinding(
                                    view as ConstraintLayout,
                                    divider,
                                    tvContent,
                                    tvLater,
                                    tvUpdate,
                                    tvVersion
                                )
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {

    }

    override fun initViews() {
        val data = updateInfo ?: run {
            dismissAllowingStateLoss()
            return
        }


        binding.tvContent.text = data.content
        // Shows, for example, V2.3 for a clientVersion of 2.3.
        binding.tvVersion.text = "V${updateInfo?.clientVersion}"

        binding.tvUpdate.setOnClick {
            data.jumpToUpdate(requireActivity())
            dismissAllowingStateLoss()
        }

        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        binding.tvLater.setOnClick {
            // Later closes the dialog without opening the update target.
            dismiss()
        }

        // Cancelling by a back press or an outside touch still opens the update target, unlike
        // Later.
        dialog?.setOnCancelListener {
            data.jumpToUpdate(requireActivity())
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets a later update check show another dialog.
        SettingsManager.dialogShowing = false
    }
}
