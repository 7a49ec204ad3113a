/*
 * Shows the activity's popup menu for the media item under a long-pressed row, looking the item up
 * by the holder's current layout position.
 */
package app.file.category

import android.view.View
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

class ItemLongClickListener(
    val activity: FileCategoryActivity,

    val adapter: MediaAdapter,

    val holder: MediaViewHolder,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val item = adapter.items[holder.layoutPosition]

        FileCategoryActivity.showPopupMenu(activity, item, view)

        // Returning false leaves the long press unconsumed, so the view's other long-press
        // handling still runs.
        return false
    }
}
