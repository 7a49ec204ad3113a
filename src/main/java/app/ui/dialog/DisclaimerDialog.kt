/*
 * Bottom-sheet disclaimer that counts down on its confirm button and accepts on the user's behalf
 * after three seconds unless a button is pressed first. initViews starts the countdown job and
 * keeps it in dismissCallback. The button listener and every dismissal cancel that job, so the
 * countdown cannot also accept after a press or a close. Callers set onAcceptAction before
 * showing, and show adds the fragment through a transaction that allows state loss.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.ui.BottomSheetBindingFragment
import app.ui.binding.CancelConfirmBinding
import app.view.click
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import np.NPFog

class DisclaimerDialog : BottomSheetBindingFragment<CancelConfirmBinding>() {
    /**
     * Runs on acceptance, whether from the confirm button or from the end of the countdown; when
     * null, accepting only closes the dialog.
     */
    var onAcceptAction: (() -> Unit)? = null

    /**
     * Countdown coroutine from initViews; cancelling it stops both the label updates and the
     * automatic accept.
     */
    var dismissCallback: Job? = null

    override fun dismissAllowingStateLoss() {
        // Cancelled here too, so every dismissal path, not only the buttons, stops a pending
        // automatic accept.
        dismissCallback?.cancel()
        super.dismissAllowingStateLoss()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CancelConfirmBinding {
        return CancelConfirmBinding.inflate(inflater, container)
    }

    override fun onBindingReady() {
    }

    override fun initViews() {
        Analytics.logEvent2("Disclaimer_popup")
        binding.tvTitle.setText(2131886583)
        binding.tvMessage.setText(2131886584)
        // The label starts with the suffix (3), and the coroutine below rewrites it to (2), (1)
        // and (0).
        binding.btnConfirm.setText(getString(NPFog.d(2103061062)) + "(3)")

        // Counts down and accepts automatically after three seconds
        dismissCallback = lifecycleScope.launch {
            // Each step waits one second, so the automatic accept comes about three seconds after
            // initViews; lifecycleScope cancels the job if the fragment is destroyed first.
            delay(1000)
            binding.btnConfirm.text = getString(2131886585) + "(2)"

            delay(1000)
            binding.btnConfirm.text = getString(2131886585) + "(1)"

            delay(1000)
            binding.btnConfirm.text = getString(2131886585) + "(0)"

            // Logged with "auto", where the confirm button logs "user", so the two accept paths
            // can be told apart.
            Analytics.logEventWithArg("Disclaimer_popup_accpet", "auto")
            onAcceptAction?.invoke()
            dismissAllowingStateLoss()
        }

        binding.btnCancel.click(DisclaimerButtonListener(this, 0))

        binding.btnConfirm.click(DisclaimerButtonListener(this, 1))
    }

    /**
     * Shows the dialog under the fragment's current tag; any failure is caught, and the dialog
     * then simply does not appear.
     */
    fun show(manager: FragmentManager) {
        // Reset DialogFragment's internal flags so the dialog can be added again
        try {
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            dismissedField.set(this, false)
        } catch (e: NoSuchFieldException) {
            // A missing or inaccessible field is only printed, and showing goes on.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val dismissedField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissedField.isAccessible = true
            dismissedField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            // Adds the fragment with its own transaction instead of DialogFragment.show, and
            // commits even if state has already been saved; any throwable is swallowed.
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: Throwable) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
