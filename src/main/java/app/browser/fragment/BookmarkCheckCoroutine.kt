/*
 * Looks up a bookmark by URL for the current sync account and, if one exists, passes the fragment
 * to RecordUpdater on the main thread. Otherwise, on the main thread and only while the fragment
 * is not detached, it builds a URL bookmark in the saved folder and starts saving it without
 * waiting. It then shows a long snackbar naming that folder, whose action opens the bookmark
 * editor for the same entry. The DAO lookup runs on whatever dispatcher the caller uses, because
 * nothing switches context before it.
 */
package app.browser.fragment

import app.sync.SyncManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapters.WebHistoryItem
import app.billing.ScreenUtils
import app.billing.launchWithCode
import app.bookmark.BookmarkFolderUtils
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.bookmark.saveBookmark
import com.peldevo.web.smart.browser.BaseApplication
import com.time.TimeUtil
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import np.NPFog

suspend fun checkBookmark(bookmarkUrl: String,fragment: WebFragment,bookmarkName: String)
{
    // The lookup is keyed by SyncManager.enterRespId as well as the URL, so the same URL under
    // another account id does not count as existing.
    val existingBookmarkEntity = BrowserDB.getInstance().bookmarkDao().findByUrl(SyncManager.enterRespId, bookmarkUrl)
    if (existingBookmarkEntity != null) { withContext(Dispatchers.Main) {
        RecordUpdater(fragment)
    } }
    else { withContext(Dispatchers.Main) { if (!fragment.isDetached) {
        // With no context, the block returns early, so nothing is saved and no snackbar appears.
        if (existingBookmarkEntity == null) { val context: Context=fragment.context ?: return@withContext
            // getSavedFolder is called twice: the first result supplies the parent id and the
            // second supplies the folder name shown in the message.
            val parentId = BookmarkFolderUtils.getSavedFolder().first
            val saveFolder = BookmarkFolderUtils.getSavedFolder(); val folderName = saveFolder.second
            // The new bookmark reuses the lookup's account id, so a later check for this URL finds
            // it.
            val bookmarkId = SyncManager.enterRespId
            val bookmarkEntity = WebHistoryItem(uin = bookmarkId, type = BookmarkType.URL, name = bookmarkName, url = bookmarkUrl, iconBgColor = BookmarkFolderUtils.getFolderIcon(BaseApplication.getAppContext()), parentId = parentId, createTime = TimeUtil.now(), deleteStatus = DeleteStatus.EXIST)
            // The launch is fire-and-forget, so the snackbar, and a tap on its action, can come
            // before saveBookmark finishes.
            ScreenUtils.scope.launch {
                saveBookmark(bookmarkEntity)
            }
            // The margins are 52 dp at the bottom and 18 dp on each side, converted to pixels
            // before they are applied.
            val view: View = fragment.binding.root; val bottomMargin = ScreenUtils.dpToPx(52);
            val leftMargin = ScreenUtils.dpToPx(18); val rightMargin = ScreenUtils.dpToPx(18);
            val message = fragment.getString(R.string.bookmark_saved_to, folderName)
            val actionText = fragment.getString(NPFog.d(2103062370))
            val actionColor = ContextCompat.getColor(context, R.color.white)
            // The listener captures this bookmarkEntity instance, so the editor opens the entry
            // built here, not a reloaded copy.
            val actionListener = View.OnClickListener { fragment.showBookmarkEditor(context, bookmarkEntity) }
            val snackbar = WeakReference(Snackbar.make(view, message, Snackbar.LENGTH_LONG)).get()!!
            val snackbarView = snackbar.view
            snackbarView.setBackgroundResource(2131231570)
            if (bottomMargin != 0 || leftMargin != 0 || rightMargin != 0) {
                // This cast assumes the snackbar view's layout params are MarginLayoutParams;
                // other params would throw ClassCastException.
                val layoutParams = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                if (bottomMargin != 0) { layoutParams.bottomMargin = bottomMargin }
                if (leftMargin != 0) { layoutParams.leftMargin = leftMargin }
                if (rightMargin != 0) { layoutParams.rightMargin = rightMargin }
                snackbarView.layoutParams = layoutParams
            }
            // The action and its colour are only set when the action text is not empty.
            if (actionText.isNotEmpty()) {
                // -16777217 means no action text colour was given
                if (actionColor != -16777217) { snackbar.setActionTextColor(actionColor) }
                snackbar.setAction(actionText, actionListener)
            }
            snackbar.show()
        }
        else {
            launchWithCode(2131887299)
        } } } }
}
