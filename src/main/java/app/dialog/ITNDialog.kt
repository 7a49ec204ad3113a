package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** The notify dialog the debug screen shows; its dismiss listener runs when it closes. */
class ITNDialog : DialogFragment() {
    private var myOnDismissListener: (() -> Unit)? = null

    fun setMyOnDismissListener(listener: () -> Unit) {
        myOnDismissListener = listener
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, "ITNDialog")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        myOnDismissListener?.invoke()
    }
}
