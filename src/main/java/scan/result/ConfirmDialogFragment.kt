/*
 * Shows a bottom-sheet confirmation whose two callbacks can be set under either of two property
 * names. Taps on the sheet area or the submit button go through DismissClickListener, which clears
 * the cancel callback before dismissing. So onDismiss reports a cancel only when the sheet closes
 * some other way, such as with back.
 */
package scan.result

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.BottomSheetBindingFragment
import app.ui.binding.ScanConfirmBinding
import app.view.click as setOnSafeClick
import np.NPFog

class ConfirmDialogFragment : BottomSheetBindingFragment<ScanConfirmBinding>() {
    var onConfirmed: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    /** The names the QR screen sets: onConfirm is onConfirmed and onCancel is onDismissCallback. */
    var onConfirm: (() -> Unit)?
        get() = onConfirmed
        set(value) {
            onConfirmed = value
        }
    var onCancel: (() -> Unit)?
        get() = onDismissCallback
        set(value) {
            onDismissCallback = value
        }

    fun showDialog(manager: FragmentManager) = showSafely(manager)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ScanConfirmBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        binding.tvContent.text = getString(NPFog.d(2103062455), getString(NPFog.d(2103060576)))
        // Mode 0 marks the sheet area and mode 1 the submit button; both close the sheet and
        // confirm.
        binding.clDialog.setOnSafeClick(DismissClickListener(this, 0))
        binding.btnSubmit.setOnSafeClick(DismissClickListener(this, 1))
    }

    override fun onBindingReady() {
        // No-op
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the super call, and is null here when a click listener closed the sheet.
        onDismissCallback?.invoke()
    }
}
