package app.browser.tasks

import app.search.MiscQuery
import app.sync.SyncManager
import com.bumptech.glide.c_2
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import kotlinx.coroutines.CoroutineScope

val dbVacuumRetryTask: suspend CoroutineScope.() -> Unit = {
    SyncManager.fetchEnterResponse(false)
    if (SyncManager.getEnterRespId() != -1L) {
        // Any exception from the database lookup or the call is discarded, so this task never
        // fails.
        runCatching {
            val dao = BrowserDB.getInstance().browserDao()
            c_2.C(dao.db as BrowserDB_Impl, false, true, MiscQuery(17))
        }
    }
}
