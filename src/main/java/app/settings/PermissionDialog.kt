/*
 * Bottom sheet that asks for notification permission. A caller sets onConfirm and onCancel, and
 * DialogActionCallback invokes them once AppHelper reports the outcome of the request.
 * createBinding checks its required child views in a fixed order, using id to name the first one
 * that is missing. initViews makes tvLater dismiss the sheet, while btnConfirm and llDialog both
 * start the permission request.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.billing.LazyProvider
import app.ui.BottomSheetBindingFragment
import app.view.ViewUtils
import app.ui.binding.PermissionDialogBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class PermissionDialog : BottomSheetBindingFragment<PermissionDialogBinding>() {

	/**
	 * Called by DialogActionCallback kind 0 just before the dialog is dismissed; when null, the
	 * dialog still dismisses.
	 */
	@JvmField
        var onConfirm: (() -> Any?)? = null

	/**
	 * Called by DialogActionCallback kind 1; the dialog stays open afterwards.
	 */
	@JvmField
        var onCancel: (() -> Unit)? = null

	// Looks up each required child view and fails with its resource name when one is missing.
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PermissionDialogBinding {
		val view = inflater.inflate(2131558845, null, false)
		// id tracks the lookup in progress, so the exception names the view that is missing.
		var id = 2131362446
		val btnConfirm = ViewBindings.findChildViewById<View>(view, 2131362446) as TextView?
		if (btnConfirm != null) {
			id = 2131363193
			if ((ViewBindings.findChildViewById<View>(view, 2131363193) as AppCompatImageView?) != null) {
				val layout = view as LinearLayout
				id = 2131364094
				if ((ViewBindings.findChildViewById<View>(view, 2131364094) as TextView?) != null) {
					id = 2131364145
					val tvLater = ViewBindings.findChildViewById<View>(view, 2131364145) as TextView?
					if (tvLater != null) {
						id = 2131364256
						if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
							id = 2131364331
							val lineView = ViewBindings.findChildViewById<View>(view, 2131364331)
							if (lineView != null) {
								// The root LinearLayout is passed twice, and apart from it only
								// the confirm button, tvLater and the line view are kept.
								return PermissionDialogBinding(layout, btnConfirm, layout, tvLater, lineView)
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onBindingReady() {}

	override fun initViews() {
		val lb = this.binding as PermissionDialogBinding
		ViewUtils.setOnClick(lb.tvLater, PermissionDialogClickListener(this, 0))
		ViewUtils.setOnClick(lb.btnConfirm, PermissionDialogClickListener(this, 1))
		ViewUtils.setOnClick(lb.llDialog, PermissionDialogClickListener(this, 2))
	}

}
