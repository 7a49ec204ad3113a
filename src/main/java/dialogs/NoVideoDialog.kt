package dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DialogNoVideoBinding

/** The sheet the page's download button shows when no video was found; its link runs onAction (the download help) and closes it. */
class NoVideoDialog : BottomSheetBindingFragment<DialogNoVideoBinding>() {

    @JvmField
    var onAction: (() -> Unit)? = null

    fun showIn(manager: FragmentManager) = showSafely(manager)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoVideoBinding =
        DialogNoVideoBinding.inflate(inflater, container)

    override fun initViews() {
        binding.tvDownloadHelp.setOnClickListener {
            onAction?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onBindingReady() {
    }
}
