/*
 * Builds the labels for the history popup and shows it next to the tapped row. The second label is
 * added only when saved is null, and the third only when the launcher supports pinned shortcuts.
 * HistoryItemMenuAction matches picks against these same resources.
 */
package app.search

import android.content.pm.ShortcutManager
import android.view.View
import app.adapters.WebHistory
import app.history.MenuPopupWindow
import np.NPFog

fun showHistoryMenu(fragment: SearchFragment, saved: Any?, view: View, entry: WebHistory) {
    val items = ArrayList<String>()
    items.add(fragment.getString(NPFog.d(2103062377)))
    if (saved == null) {
        items.add(fragment.getString(NPFog.d(2103062399)))
    }
    val activity = fragment.requireActivity()
    val shortcutManager = activity.getSystemService<ShortcutManager>(ShortcutManager::class.java)
    if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
        items.add(fragment.getString(NPFog.d(2103062398)))
    }
    items.add(fragment.getString(NPFog.d(2103062397)))

    // When there is no context, dialog stays null, so fragment.dialog is cleared rather than left
    // pointing at an older popup.
    var dialog: MenuPopupWindow? = null
    val context = fragment.context
    if (context != null) {
        val popup = MenuPopupWindow(context, items)
        dialog = popup
        val MenuPopupWindow = HistoryItemMenuAction(popup, fragment, items, entry)
        popup.onSelectedListener = MenuPopupWindow
        // location[1] is the view's top edge on screen in pixels, which is compared with half the
        // display height.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Anchors in the lower half of the screen open the menu above them
        if (location[1] > fragment.resources.displayMetrics.heightPixels / 2) {
            popup.showAnchoredTo(view)
        } else {
            popup.showAsDropDown(view)
        }
    }
    fragment.dialog = dialog
}
