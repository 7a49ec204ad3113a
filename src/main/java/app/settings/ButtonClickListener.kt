/*
 * Handles clicks for DefaultBrowserDialog. Kinds 0 and 1 both ask DefaultBrowserHelper to request
 * default-browser status, with a kind 0 CallbackWrapper so the resulting intent is started from
 * the fragment. Any other kind dismisses the dialog.
 */
package app.settings

import android.view.View
import app.billing.DefaultBrowserHelper

class ButtonClickListener(@JvmField val fragment: DefaultBrowserDialog, @JvmField val kind: Int) : (View) -> Unit {

	override fun invoke(view: View) {
		when (kind) {
			0 -> {

				kotlin.run {
					// Returns from invoke when the fragment has no activity.
					val actAny = fragment.activity ?: return

					DefaultBrowserHelper
						.requestDefaultBrowser(actAny, CallbackWrapper(fragment, 0))
				}
			}

			1 -> {

				kotlin.run {
					val actAny = fragment.activity ?: return

					DefaultBrowserHelper
						.requestDefaultBrowser(actAny, CallbackWrapper(fragment, 0))
				}
			}

			else -> {
				fragment.dismissAllowingStateLoss()
			}
		}
	}

}
