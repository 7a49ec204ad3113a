/*
 * Handles a tap on one entry of a bookmark's popup menu. It closes the popup, then finds the
 * tapped entry's text in options and compares it with string resources to choose an action. The
 * actions are: open the URL in a tab and finish the activity, ask before deleting, open the edit
 * screen, add a navigation item, create a shortcut, or enter selection mode with this row marked.
 * Text that matches no resource only closes the popup.
 */
package app.bookmark

import android.content.Intent
import android.view.View
import app.adapters.WebHistoryItem
import app.billing.BitmapUtils
import app.billing.LaunchHelper
import app.browser.fragment.WebFragment
import app.history.MenuPopupWindow
import app.navigation.NavigationManager
import app.service.BookmarkSystemService
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity
import np.NPFog

class BookmarkOptionsListener(
    private val dialog: MenuPopupWindow,
    private val fragment: BookmarkFragment,
    private val options: ArrayList<String>,
    private val bookmark: WebHistoryItem,
    private val position: Int
) : (View, Int) -> Unit {
    override fun invoke(
        view: View,
        int: Int
    ) {
        dialog.dismiss()
        // int indexes options, so it must be less than options.size or an
        // IndexOutOfBoundsException is thrown.
        val opt = options[int]
        if (opt == fragment.getString(NPFog.d(2103062343))) {
            TabManager.selectOrOpenTab(WebFragment::class.java, bookmark.url)
            // finish is skipped when the fragment has no activity.
            fragment.activity?.finish()
        } else if (opt == fragment.getString(NPFog.d(2103062377))) {
            // Folders and plain bookmarks get different confirm messages, each formatted with the
            // bookmark's name.
            val message = if (bookmark.type == BookmarkType.FOLDER) {
                fragment.getString(NPFog.d(2103060564), bookmark.name)
            } else {
                fragment.getString(NPFog.d(2103060567), bookmark.name)
            }
            // Deleting runs only if the user confirms, through DeleteBookmarkAction with this
            // row's position.
            fragment.showConfirmDialog(
                fragment.getString(NPFog.d(2103062179)),
                message,
                DeleteBookmarkAction(fragment, position, bookmark)
            )
        } else if (opt == fragment.getString(NPFog.d(2103062370))) {
            // With no launcher, editing is skipped.
            val launcher = fragment.bookmarkLauncher ?: return
            val intent = Intent(fragment.context, BookmarkCreateActivity::class.java)
            // The bookmark is passed as JSON, and KEY_BOOKMARK_EDIT is the flag
            // CreateActivityClickListener reads when saving, to decide whether to store the parent
            // folder.
            intent.putExtra("KEY_BOOKMARK", (BookmarkSystemService.getInstance().toJson(bookmark)))
            intent.putExtra("KEY_BOOKMARK_EDIT", true)
            launcher.launch(intent)
        } else if (opt == fragment.getString(NPFog.d(2103062272))) {
            // The navigation item takes the URL's domain as its icon text, an empty last argument
            // and a callback that does nothing.
            val icn = BitmapUtils.getDomain(bookmark.url)
            NavigationManager.addNavigationItem(bookmark.url, bookmark.name, icn, "") {}
        } else if (opt == fragment.getString(NPFog.d(2103062398))) {
            LaunchHelper.createShortcut(
                fragment.requireActivity(),
                bookmark.url,
                bookmark.name
            )
        } else if (opt == fragment.getString(NPFog.d(2103062191))) {
            // position must still point at this bookmark's row, and that item must be a TreeItem
            // or the cast throws.
            val item = fragment.adapter.items[position] as TreeItem
            item.selected = true
            fragment.setSelectionMode(true)
        }
    }
}
