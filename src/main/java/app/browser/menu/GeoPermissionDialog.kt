/*
 * A dialog asking whether a page may use the device location. The caller fills permissionRequest
 * and originUrl before it is shown. initViews puts the origin's host into the message and wires OK
 * and Cancel to DialogClickHandler with actions 0 and 1.
 */
package app.browser.menu

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters.Dispatcher
import app.ui.BindingDialogFragment
import app.ui.binding.GeoPermissionBinding
import app.ui.view.setClickListener
import com.peldevo.web.smart.browser.R

class GeoPermissionDialog : BindingDialogFragment<GeoPermissionBinding>() {
    /**
     * Read only by DialogClickHandler for action 0; when it is null, OK just dismisses.
     */
    var permissionRequest: Dispatcher? = null

    var originUrl: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = GeoPermissionBinding.inflate(inflater, container, false)

    override fun onBindingReady() {
    }

    override fun initViews() {
        // If parsing throws, the message keeps its layout text; a URL with no host passes null
        // into the format string.
        try {
            val host = Uri.parse(originUrl).host
            binding.messageText.text = binding.messageText.context.getString(R.string.need_location_permission, host)
        } catch (ignore: Exception) { }
        binding.btnOk.setClickListener(DialogClickHandler(this, 0))
        binding.btnCancel.setClickListener(DialogClickHandler(this, 1))
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
