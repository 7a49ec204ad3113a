package app.browser.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BindingDialogFragment
import app.ui.binding.CancelConfirmBinding
import app.view.click

/**
 * A notice with a title, a text and its buttons (the page download's notice, HomeCallback kind 0):
 * confirm runs [onConfirm], either button closes it.
 */
class ConfirmDialog : BindingDialogFragment<CancelConfirmBinding>() {
    @JvmField var title: String? = null
    @JvmField var desc: CharSequence? = null
    @JvmField var confirmText: String? = null
    @JvmField var onConfirm: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CancelConfirmBinding =
        CancelConfirmBinding.inflate(inflater, container)

    override fun onBindingReady() {
        binding.btnCancel.click { dismissAllowingStateLoss() }
        binding.btnConfirm.click {
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initViews() {
        title?.let { binding.tvTitle.text = it }
        desc?.let { binding.tvDesc.text = it }
        confirmText?.let { binding.btnConfirm.text = it }
    }
}
