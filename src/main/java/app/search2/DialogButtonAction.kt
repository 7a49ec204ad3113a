/*
 * Handles a button click on a GridSelectFragment dialog. Mode 0 passes the SuggestionAdapter's
 * selectedItem, if there is one, to onSelected. Any other mode only dismisses.
 */
package app.search2

import android.view.View
import app.billing.SearchEngine

class DialogButtonAction(
    val dialog: GridSelectFragment,
    val mode: Int,
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (mode) {
            0 -> {
                val adapter = dialog.binding.recyclerView.adapter
                // The as? cast gives null when the list's adapter is not a SuggestionAdapter, so
                // nothing is delivered.
                val model: SearchEngine? = (adapter as? SuggestionAdapter)?.selectedItem
                if (model != null) {
                    dialog.onSelected?.invoke(model)
                }
                // The dialog is dismissed whether or not an item was chosen.
                dialog.dismissAllowingStateLoss()
            }
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
