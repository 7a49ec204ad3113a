/*
 * Shows a dialog saying an update is ready to install, with an install button that runs a
 * caller-supplied callback and a close button that dismisses the dialog. When forceUpdate is set
 * before showing, the dialog can't be cancelled and the close button is hidden. createBinding
 * checks four children but keeps only three of them.
 */
package app.update

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.setOnClick
import app.ui.BindingDialogFragment
import app.ui.binding.InstallDialogBinding
import androidx.viewbinding.ViewBindings
import np.NPFog

class InstallDialogFragment : BindingDialogFragment<InstallDialogBinding>() {

    /**
     * Set by whoever shows the dialog; the install button calls it and doesn't dismiss the dialog
     * itself.
     */
    var onInstallClick: ((() -> Unit))? = null
    /**
     * Read in onBindingReady and in initViews, so it must be set before the dialog is shown.
     */
    var forceUpdate = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InstallDialogBinding {
        val view = inflater.inflate(NPFog.d(2101684737), container, false)
        // The id of the child being looked up, reported if it is missing
        var missingId = 2131362443
        val btnClose = ViewBindings.findChildViewById<View>(view, 2131362443) as ImageView?
        if (btnClose != null) {
            missingId = 2131362463
            val btnInstall = ViewBindings.findChildViewById<View>(view, 2131362463) as TextView?
            if (btnInstall != null) {
                missingId = 2131363277
                // This child is required to exist but is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131363277) as LinearLayout?) != null) {
                    missingId = 2131364255
                    val tvMessage = ViewBindings.findChildViewById<View>(view, 2131364255) as TextView?
                    if (tvMessage != null) {
                        return InstallDialogBinding(view as RelativeLayout, btnClose, btnInstall, tvMessage)
                    }
                }
            }
        }
        // missingId names the first child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady() {
        // A forced update can't be cancelled by a back press or an outside touch.
        isCancelable = !forceUpdate
    }

    override fun initViews() {
        dialog?.setOnKeyListener(DialogKeyListener())
        val installText =
            getString(NPFog.d(2103061388), getString(NPFog.d(2103060576)))
        binding.tvMessage.text = installText
        binding.btnInstall.setOnClick {
            onInstallClick?.invoke()
        }
        binding.btnClose.setOnClick {
            dismissAllowingStateLoss()
        }
        // When the update is forced, install is left as the only button.
        if (forceUpdate) {
            binding.btnClose.visibility = View.GONE
        } else {
            binding.btnClose.visibility = View.VISIBLE
        }

    }
}
