/*
 * Closes a RateDialog on click, allowing state loss. Actions 0 and 1 then invoke its onDismissed
 * callback, and any other action only closes it.
 */
package app.voice

import android.view.View

class DismissClickListener(
    private val dialog: RateDialog,
    private val action: Int
) : Function1<View, Unit> {
    // 0, 1: dismiss and notify; else: dismiss only
    override fun invoke(view: View) {
        when (action) {
            0, 1 -> {
                dialog.dismissAllowingStateLoss()
                dialog.onDismissed?.invoke()
            }

            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
