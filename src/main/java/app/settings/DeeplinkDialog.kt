package app.settings

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.BindingDialogFragment
import app.ui.binding.DeeplinkDialogBinding
import kotlinx.coroutines.launch

/**
 * The offer dialog that the deep-link flow shows once (LaunchHelper.showPayDialogIfNeeded): its confirm
 * button shakes every few seconds, a tap closes it, and closing runs onDismissCallback.
 */
class DeeplinkDialog : BindingDialogFragment<DeeplinkDialogBinding>() {

    var onDismissCallback: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DeeplinkDialogBinding =
        DeeplinkDialogBinding.inflate(inflater, container, false)

    override fun onBindingReady() {
        lifecycleScope.launch { delayedShake(this@DeeplinkDialog) }
    }

    override fun initViews() {
        binding.btnConfirm.setOnClickListener(ClickHandler2(this, 0))
    }

    fun onActionClicked() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
