/*
 * Suspends while the bookmark DAO's updateForFolder runs with the current sync id, a string
 * resource and the given folderId.
 */
package app.bookmark

import app.sync.SyncManager
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.db.BrowserDB
import np.NPFog

suspend fun saveRecentFolder(folderId: String) {
    BrowserDB.getInstance().bookmarkDao().updateForFolder(
        SyncManager.getEnterRespId(),
        BaseApplication.getAppContext().getString(NPFog.d(2103062353)), folderId)
}
