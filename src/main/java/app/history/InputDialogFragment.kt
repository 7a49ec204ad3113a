/*
 * Bottom-sheet dialog holding a text input. createBinding inflates the layout and looks up each
 * child view in turn. It builds DialogInputBinding only when every view is found, and otherwise
 * throws with the resource name of the first missing one. onBindingReady wires clicks: the root,
 * top panel and cancel button go to an ActionDispatcher, the bottom panel switches to editing
 * through EditorClickAction kind 0, and the confirm button submits through kind 1, which ends in
 * hideKeyboardAndDismiss.
 */
package app.history

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapters.ActionDispatcher
import app.ui.BottomSheetBindingFragment
import app.ui.binding.DialogInputBinding
import app.ext.setOnClick
import np.NPFog

class InputDialogFragment : BottomSheetBindingFragment<DialogInputBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogInputBinding {
        val view = inflater.inflate(NPFog.d(2101684858), container, false)
        // Id of the view currently being looked up, reported if it is missing
        var id = 2131362439
        val cancelButton = ViewBindings.findChildViewById<View>(view, 2131362439) as Button?
        if (cancelButton != null) {
            id = 2131362446
            val confirmButton = ViewBindings.findChildViewById<View>(view, 2131362446) as Button?
            if (confirmButton != null) {
                id = 2131362560
                val panelTop = ViewBindings.findChildViewById<View>(view, 2131362560) as ConstraintLayout?
                if (panelTop != null) {
                    id = 2131362561
                    val panelBottom = ViewBindings.findChildViewById<View>(view, 2131362561) as ConstraintLayout?
                    if (panelBottom != null) {
                        // The inflated root must itself be a ConstraintLayout, and this cast
                        // throws rather than reaching the missing-view message.
                        val rootLayout = view as ConstraintLayout
                        id = 2131362720
                        val editContent = ViewBindings.findChildViewById<View>(view, 2131362720) as EditText?
                        if (editContent != null) {
                            id = 2131364256
                            val titleText = ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?
                            if (titleText != null) {
                                id = 2131364257
                                // These two text views are checked for presence but not kept in
                                // the binding.
                                if ((ViewBindings.findChildViewById<View>(view, 2131364257) as TextView?) != null) {
                                    id = 2131364258
                                    if ((ViewBindings.findChildViewById<View>(view, 2131364258) as TextView?) != null) {
                                        id = 2131364331
                                        val dividerView: View? = ViewBindings.findChildViewById<View>(view, 2131364331)
                                        if (dividerView != null) {
                                            // rootLayout is passed twice, so two binding slots
                                            // hold the same view.
                                            return DialogInputBinding(
                                                rootLayout, cancelButton, confirmButton, panelTop, panelBottom,
                                                rootLayout, editContent, titleText, dividerView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last lookup attempted, which is the first one that returned null, so the
        // message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
    }

    override fun onBindingReady() {
        val panelTop = binding.panelTop
        val cancelButton = binding.cancelButton
        for (v in arrayOf<View>(binding.rootLayout, panelTop, cancelButton)) {
            if (v != null) {
                v.setOnClick(
                    ActionDispatcher(9, this, v)
                )
            }
        }
        binding.panelBottom?.setOnClick(EditorClickAction(fragment = this, kind = 0))
        binding.confirmButton?.setOnClick(
            EditorClickAction(this, kind = 1)
        )
    }

    fun hideKeyboardAndDismiss() {
        val context = requireContext()
        val editText = binding.editContent
        // An exception from the input method is printed and ignored, so the dialog is still
        // dismissed.
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            editText.requestFocus()
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // dismissAllowingStateLoss lets the dismiss go ahead even after the fragment's state has
        // been saved.
        dismissAllowingStateLoss()
    }
}
