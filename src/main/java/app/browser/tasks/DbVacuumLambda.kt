/*
 * Defines a task that refreshes the enter response and, when its id is not -1, runs MiscQuery(17)
 * through Room's performBlocking on the download DAO's database. It also defines a class whose
 * invoke forwards to that task.
 */
package app.browser.tasks

import app.search.MiscQuery
import app.sync.SyncManager
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import kotlinx.coroutines.CoroutineScope

val dbVacuumTask: suspend CoroutineScope.() -> Unit = {
    SyncManager.fetchEnterResponse(false)
    if (SyncManager.enterRespId != -1L) {
        runCatching {
            val dao = BrowserDB.getInstance().downloadDao()
            // runCatching swallows any failure from the DAO lookup or the blocking call, so the
            // task still finishes normally.
            performBlocking(dao.database, false, true, MiscQuery(17))
        }
    }
}

/** The vacuum task as its launcher constructs it (dbVacuumTask). */
class DbVacuumLambda(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dbVacuumTask(scope)
}
