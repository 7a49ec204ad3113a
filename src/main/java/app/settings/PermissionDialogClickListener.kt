/*
 * Handles clicks for PermissionDialog. Kind 0 dismisses the dialog, and every other kind asks
 * AppHelper to request notification permission or open settings, reporting back through
 * DialogActionCallback kinds 0 and 1.
 */
package app.settings

import android.view.View
import app.billing.AppHelper

class PermissionDialogClickListener(@JvmField val fragment: PermissionDialog, @JvmField val kind: Int) : (View) -> Unit {

	override fun invoke(view: View) {
		when (kind) {
			0 -> {
				fragment.dismissAllowingStateLoss()
			}

			1 -> {
				// requireActivity throws IllegalStateException if the fragment is not attached.
				val act = fragment.requireActivity()
				AppHelper.requestNotificationPermissionOrSettings(act,
					DialogActionCallback(fragment, 0), DialogActionCallback(fragment, 1))
			}

			else -> {
				val act = fragment.requireActivity()
				AppHelper.requestNotificationPermissionOrSettings(act,
					DialogActionCallback(fragment, 0), DialogActionCallback(fragment, 1))
			}
		}
	}

}
