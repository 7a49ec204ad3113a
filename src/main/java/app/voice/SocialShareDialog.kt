/*
 * Variant of SettingsDialog that can also show a platform icon and title. It uses the same
 * preference key for its checkbox, sets and clears the shared dialogVisible flag in the same way,
 * and clears the clipboard on dismiss.
 */
package app.voice

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BottomSheetBindingFragment
import app.ui.binding.SocialShareDialogBinding
import app.download.PaymentPlan
import app.billing.AppHelper
import app.billing.Prefs
import app.view.ViewUtils
import app.common.NetworkUtils

class SocialShareDialog : BottomSheetBindingFragment<SocialShareDialogBinding>() {
    /**
     * When this is null or empty, the icon and title are not updated and the layout defaults stay.
     */
    var platform: String? = null
    var message: String? = null
    var onConfirm: PaymentPlan? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SocialShareDialogBinding = SocialShareDialogBinding.inflate(inflater)

    override fun onBindingReady() = Unit

    override fun initViews() {
        NetworkUtils.dialogVisible = true
        // Picks an icon for each of four known names, matched case-sensitively, and a fallback
        // icon for any other name; for example, "instagram" gets the fallback.
        platform?.takeIf { it.isNotEmpty() }?.let { name ->
            val iconRes = when (name) {
                "Instagram" -> 2131232018
                "TikTok" -> 2131689510
                "Facebook" -> 2131231945
                "Twitter" -> 2131689513
                else -> 2131232029
            }
            binding.imgIcon.setImageResource(iconRes)
            // The title is a string resource formatted with the platform name as given.
            binding.tvTitle.text = getString(2131886601, name)
        }
        message?.let { binding.tvContent.text = it }
        ViewUtils.setOnClick(binding.btnOk, ShareDialogClickListener(this, 0))
        // Same inversion as SettingsDialog: a stored false selects the box, and the default true
        // leaves it unselected.
        binding.ivCheck.isSelected = !Prefs.getBoolean("qHAbAqRdqL", true)
        ViewUtils.setOnClick(binding.llShowNextTime, ShareDialogClickListener(this, 1))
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
