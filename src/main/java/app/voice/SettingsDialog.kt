/*
 * Bottom-sheet dialog with an optional message, a confirm button and a checkbox backed by a
 * boolean preference; DialogClickListener handles both clicks. The dialog sets the shared
 * NetworkUtils.dialogVisible flag while its view exists, and dismissing it clears the clipboard.
 */
package app.voice

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BottomSheetBindingFragment
import app.ui.binding.SettingsDialogBinding
import app.download.PaymentPlan
import app.billing.AppHelper
import app.billing.Prefs
import app.view.ViewUtils
import app.common.NetworkUtils

class SettingsDialog : BottomSheetBindingFragment<SettingsDialogBinding>() {

    /**
     * Must be set before initViews runs; null keeps the layout's own text.
     */
    var message: String? = null
    var onConfirm: PaymentPlan? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsDialogBinding =
        SettingsDialogBinding.inflate(inflater)

    override fun onBindingReady() = Unit
    override fun initViews() {
        NetworkUtils.dialogVisible = true
        message?.let { binding.tvContent.text = it }
        ViewUtils.setOnClick(binding.btnOk, DialogClickListener(this, 0))
        // The box is selected when the stored value is false; an absent key defaults to true, so
        // it starts unselected.
        binding.ivCheck.isSelected = !Prefs.getBoolean("qHAbAqRdqL", true)
        ViewUtils.setOnClick(binding.llShowNextTime, DialogClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.dialogVisible = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppHelper.clearClipboard()
    }
}
