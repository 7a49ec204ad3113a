/*
 * Routes list item clicks by mode. For search history, a click closes any open dialog and loads
 * the entry in a coroutine on ScreenUtils.scope. For bookmarks, a click replaces any open options
 * popup with a new MenuPopupWindow. Its entries depend on whether the item is a folder and on
 * pin-shortcut support, and BookmarkOptionsListener handles the selection. The popup is stored on
 * the fragment, so a later click can dismiss it.
 */
package app.search

import android.content.pm.ShortcutManager
import android.view.View
import app.adapters.WebHistory
import app.bookmark.TreeItem
import app.bookmark.BookmarkFragment
import app.bookmark.BookmarkOptionsListener
import app.bookmark.BookmarkType
import kotlinx.coroutines.launch
import app.billing.ScreenUtils
import app.history.MenuPopupWindow
import app.ui.LifecycleBindingFragment
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.adapter.ItemClickListener
import np.NPFog

/**
 * Mode 0 expects a SearchFragment owner with WebHistory items; other modes expect a
 * BookmarkFragment with TreeItem items.
 */
class ItemClickHandler(val owner: LifecycleBindingFragment<*>, val mode: Int) : ItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (mode) {
            0 -> {
                // getOrNull turns a position outside the current items list into null, so such
                // clicks do nothing.
                val item = adapter.items.getOrNull(position) as WebHistory?
                if (item != null) {
                    val fragment = owner as SearchFragment
                    fragment.dialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    // Loading runs in a coroutine, so onItemClick returns before loadHistoryEntry
                    // finishes; the dialog is already dismissed by then.
                    ScreenUtils.scope.launch { loadHistoryEntry(fragment, item, view) }
                }
            }
            else -> {
                val item = adapter.items.getOrNull(position) as TreeItem?
                if (item != null) {
                    // TreeItem entries without an inner item are ignored.
                    item.item?.let { item ->
                        val fragment = owner as BookmarkFragment
                        val popup = fragment.optionsPopup
                        if (popup != null && popup.isShowing) popup.dismiss()
                        val isFolder = item.type == BookmarkType.FOLDER
                        // The same list goes to BookmarkOptionsListener along with the item and
                        // position. A folder gets three entries, and any other item gets five, or
                        // six when pinned shortcuts are supported.
                        val menuItems = ArrayList<String>()
                        if (!isFolder) menuItems.add(fragment.getString(NPFog.d(2103062343)))
                        menuItems.add(fragment.getString(NPFog.d(2103062377)))
                        menuItems.add(fragment.getString(NPFog.d(2103062370)))
                        if (!isFolder) {
                            menuItems.add(fragment.getString(NPFog.d(2103062272)))
                            val shortcutManager = fragment.requireActivity().getSystemService(
                                ShortcutManager::class.java)
                            // A null ShortcutManager or a launcher without pin support leaves the
                            // pin entry out.
                            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
                                menuItems.add(fragment.getString(NPFog.d(2103062398)))
                            }
                        }
                        menuItems.add(fragment.getString(NPFog.d(2103062191)))
                        // If the fragment has no context, optionsPopup is set to null and no menu
                        // appears.
                        fragment.optionsPopup = fragment.context?.let {
                            val newOptionsPopup = MenuPopupWindow(it, menuItems)
                            newOptionsPopup.onSelectedListener = BookmarkOptionsListener(
                                newOptionsPopup, fragment, menuItems, item, position)
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            // Open upward when the anchor sits in the lower half of the screen
                            if (location[1] > fragment.resources.displayMetrics.heightPixels / 2) {
                                newOptionsPopup.showAnchoredTo(view)
                            } else {
                                newOptionsPopup.showAsDropDown(view)
                            }
                            newOptionsPopup
                        }
                    }
                }
            }
        }
    }

}
