/*
 * Shows a bottom sheet where the user edits a text field, then confirms or cancels. setEditArgs
 * supplies the starting text and the onConfirm callback and has to run before the views are set
 * up, because initViews reads initialText to fill the field. createBinding checks each required
 * child before building the binding, onBindingReady attaches the button, root, text, clear and key
 * listeners, and onStart forces the sheet fully open.
 */
package app.download.list

import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import app.ext.setOnClick

import androidx.viewbinding.ViewBindings

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import app.ui.BottomSheetBindingFragment
import app.ui.binding.DialogRenameBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.billing.ShowKeyboardCoroutine
import app.voice.VoiceActionHandler

class RenameDialogFragment(
) : BottomSheetBindingFragment<DialogRenameBinding>() {
    @JvmField
    var initialText: String = ""
    /**
     * Stays null until setEditArgs stores the caller's callback.
     */
    var onConfirm: ((String) -> Unit)? = null

    /**
     * Inflates without a parent and names the first missing child in the thrown exception. The
     * root LinearLayout is passed twice, once as the binding root and once as rootLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRenameBinding {
        val view = inflater.inflate(2131558856, null, false)
        var missingId = 2131362439
        val btnCancel = ViewBindings.findChildViewById(view, 2131362439) as Button?
        if (btnCancel != null) {
            missingId = 2131362446
            val btnConfirm = ViewBindings.findChildViewById(view, 2131362446) as Button?
            if (btnConfirm != null) {
                missingId = 2131362735
                val etEdit = ViewBindings.findChildViewById(view, 2131362735) as EditText?
                if (etEdit != null) {
                    missingId = 2131363123
                    val ivClear = ViewBindings.findChildViewById(view, 2131363123) as AppCompatImageView?
                    if (ivClear != null) {
                        val root = view as LinearLayout
                        missingId = 2131364083
                        // This TextView only has to exist; it is not kept in the binding.
                        if ((ViewBindings.findChildViewById(view, 2131364083) as TextView?) != null) {
                            return DialogRenameBinding(root, btnCancel, btnConfirm, etEdit, ivClear, root)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onStart() {
        super.onStart()
        // The fragment's view must already be inside the sheet container; the non-null assertion
        // throws if it has no View parent.
        val bottomSheet: View =
            (view?.parent as? View)!!

        // 获取BottomSheetBehavior
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 设置为展开状态
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

    }

    override fun onBindingReady() {
        binding.btnConfirm.setOnClick(DismissClickListener(this, 0))
        binding.btnCancel.setOnClick(DismissClickListener(this, 1))

        binding.rootLayout.setOnClickListener(ClickActionHandler(0))
        binding.etEdit.addTextChangedListener(SearchNameWatcher(binding, this))

        binding.ivClear.setOnClick(VoiceActionHandler(binding, 4))

        dialog?.setOnKeyListener(HideKeyboardOnBackListener(this))
    }

    override fun initViews() {
        // An empty starting text leaves confirm disabled, while a non-empty one is fully selected
        // so typing replaces it.
        val isEmpty = TextUtils.isEmpty(initialText)
        binding.btnConfirm.isEnabled = !isEmpty
        binding.etEdit.setText(initialText)
        if (!isEmpty) {
            binding.etEdit.selectAll()
            MainScope().launch { RequestFocusCoroutine(this@RenameDialogFragment).invoke(this) }
        }
        val context = binding.etEdit.context
        val editText = binding.etEdit
        editText.requestFocus()
        // Focus is requested first so the keyboard coroutine, launched on a new MainScope on each
        // call, has a focused field to open for.
        MainScope().launch { ShowKeyboardCoroutine(context, editText).show() }
    }

    fun setEditArgs(editStr: String, onConfirm: (String) -> Unit) {
        initialText = editStr
        this.onConfirm = onConfirm
    }
}
