/*
 * Clears stored browser data, then restarts the app: the database deletes run on the caller's
 * dispatcher, and only afterwards does execute switch to the main thread for RestartAppJob, which
 * ends the process.
 */
package app.settings

import app.billing.Prefs
import app.sync.SyncManager
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 清除缓存工作类
 * 负责处理应用缓存的清理和重启逻辑
 */
internal class ClearCacheJob(private val dialog: LanguageDialogFragment) {

    suspend fun execute() {
        // 清理浏览器缓存
        if (Prefs.getBoolean("CLEAR_BROWSER_CACHE", false)) {
            // Runs only when CLEAR_BROWSER_CACHE is true; a missing key counts as false.
            BrowserDB.getInstance().cacheDao().clearBrowserCache()
        }

        val userId = SyncManager.enterRespId
        BrowserDB.getInstance().userDataDao().deleteByUserId(userId)

        BrowserDB.getInstance().historyDao().deleteAll()

        if (DownloadService.serviceRunning) DownloadService.stopDownloadService(true)

        // 重启应用
        withContext(Dispatchers.Main) {
            RestartAppJob(dialog).restart()
        }
    }
}
