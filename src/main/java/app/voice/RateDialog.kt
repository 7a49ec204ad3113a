/*
 * Bottom-sheet dialog whose three clickable views each close it through DismissClickListener.
 * Clicks on clDialog and btnSubmit also fire the onDismissed callback, while tvLater does not.
 */
package app.voice

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BottomSheetBindingFragment
import app.ui.binding.RateDialogBinding
import app.view.ViewUtils
import np.NPFog

class RateDialog : BottomSheetBindingFragment<RateDialogBinding>() {
    /**
     * Optional callback run after dismissal for actions 0 and 1; when it is null, nothing is
     * notified.
     */
    var onDismissed: VoicePermissionRequest? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RateDialogBinding = RateDialogBinding.inflate(layoutInflater)

    override fun onBindingReady() = Unit

    override fun initViews() {
        binding.apply {
            // Formats one string resource using a second string resource as its argument.
            tvContent.text =
                getString(NPFog.d(2103060592), getString(NPFog.d(2103060576)))
            ViewUtils.setOnClick(clDialog, DismissClickListener(this@RateDialog, 0))
            ViewUtils.setOnClick(btnSubmit, DismissClickListener(this@RateDialog, 1))
            ViewUtils.setOnClick(tvLater, DismissClickListener(this@RateDialog, 2))
        }
    }
}
