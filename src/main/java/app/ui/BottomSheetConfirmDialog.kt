/*
 * Shows a bottom-sheet confirmation with a title, a message and a confirm button. The binding is
 * built by hand from the inflated layout. onBindingReady wires the button to run callbacks and
 * then dismiss. initViews copies whichever of title, message and confirmText were set, and onStart
 * expands the sheet fully.
 */
package app.ui

import android.content.DialogInterface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ads.LazyInitializer
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.click
import com.peldevo.web.smart.browser.R
import app.ui.binding.ConfirmBottomSheetBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import np.NPFog

class BottomSheetConfirmDialog : BottomSheetBindingFragment<ConfirmBottomSheetBinding>() {
    var title: String? = null
    var message: SpannableString? = null
    var confirmText: String? = null
    var callbacks: LazyInitializer? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmBottomSheetBinding {
        val view = inflater.inflate(NPFog.d(2101684747), container, false)
        // missingId always holds the child being looked up next, so the exception names the first
        // one absent; if the button and message are found but not the title, it names R.id.title.
        var missingId = R.id.b_confirm
        val confirmButton = ViewBindings.findChildViewById<View>(view, R.id.b_confirm) as Button?
        if (confirmButton != null) {
            missingId = R.id.msg
            val messageView = ViewBindings.findChildViewById<View>(view, R.id.msg) as TextView?
            if (messageView != null) {
                missingId = R.id.title
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                if (titleView != null) {
                    return ConfirmBottomSheetBinding(view as ConstraintLayout, confirmButton, messageView, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingReady() {
        // Set up button click listeners
        binding.btnConfirm.click {
            callbacks?.invoke()
            dismiss()
        }
    }

    override fun initViews() {
        // A property left null keeps the layout's own text, and a value only shows if it is set
        // before initViews runs.
        title?.let { binding.tvTitle.text = it }
        message?.let { binding.tvDesc.text = it }
        confirmText?.let { binding.btnConfirm.text = it }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // The sheet container is the parent of this fragment's view; if the view is null or its
        // parent is not a View, the non-null assertion throws NullPointerException.
        val bottomSheet = (view?.parent as? View)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
