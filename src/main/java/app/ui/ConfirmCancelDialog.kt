/*
 * Two-button dialog whose texts come from its nullable properties and whose buttons run onCancel
 * or onConfirm and then dismiss. setContent and setButtonTexts only store values, and initViews is
 * the only place that copies them into the views.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.view.click
import app.ui.binding.CancelConfirmBinding

class ConfirmCancelDialog : BindingDialogFragment<CancelConfirmBinding>() {
    var onConfirm: (() -> Any?)? = null
    var onCancel: (() -> Unit)? = null
    var title: String? = null
    var message: CharSequence? = null
    var confirmText: String? = null
    var cancelText: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CancelConfirmBinding {
        return CancelConfirmBinding.inflate(inflater, container)
    }

    override fun onBindingReady() {
        // Set up button click listeners
        binding.btnCancel.click(DialogButtonClick(this, 0))

        // Index 1 selects the confirm branch in DialogButtonClick, and index 0 above selects
        // cancel.
        binding.btnConfirm.click(DialogButtonClick(this, 1))
    }

    override fun initViews() {
        // Set initial values if provided via properties
        title?.let { binding.tvTitle.text = it }
        message?.let { binding.tvDesc.text = it }
        cancelText?.let { binding.btnCancel.text = it }
        confirmText?.let { binding.btnConfirm.text = it }
    }

    fun setButtonTexts(cancel: String, confirm: String) {
        cancelText = cancel
        confirmText = confirm
    }

    fun setContent(title: String, desc: CharSequence) {
        this.title = title
        message = desc
    }
}
