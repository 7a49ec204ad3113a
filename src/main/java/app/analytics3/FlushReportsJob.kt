/*
 * Under Analytics.lock, reads stored ReportData rows with a Room query, parses each row's event
 * JSON into one array, sets each row's status to 1 and hands the rows to DispatchAction through
 * performBlocking on the same database. Outside the lock, the array goes to Analytics.postData
 * with an ActionDispatcher holding the rows and onComplete.
 */
package app.analytics3

import app.adapters.ActionDispatcher
import app.adapters.DispatchAction
import app.adapters.ReportData
import app.search.MiscQuery
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.google.gson.JsonArray
import com.google.gson.JsonParser

suspend fun flushReportsJob(onComplete: () -> Unit) {
    val jsonArray = JsonArray()
    val mutableList = ArrayList<ReportData>()
    synchronized(Analytics.lock) {
        // A failed query is swallowed, so the list stays empty and the early return below applies.
        try {
            val historyDao = BrowserDB.getInstance().reportDao()
            val queryBuilder = MiscQuery(26)
            val arrayList = mutableList
            arrayList.addAll(performBlocking(
                    (historyDao.db as BrowserDB_Impl),
                    true,
                    false,
                    queryBuilder
            ) as List<ReportData>)
        } catch (e: Throwable) { }
        // With no rows, the uploading flag is cleared and postData is skipped, so onComplete never
        // runs.
        if (mutableList.size == 0) {
            Analytics.uploading = false
            return
        }
        // collect the stored events and flag each entry with status 1
        for (report in mutableList) {
            val json = report.event
            jsonArray.add(JsonParser.parseString(json))
            report.status = 1
        }
        val dao = BrowserDB.getInstance().reportDao()
        val daoACallable = DispatchAction(
            dao,
            mutableList,
            1
        )
        performBlocking(
                (dao.db as BrowserDB_Impl),
                false,
                true,
                daoACallable
        )
    }
    Analytics.postData(jsonArray, ActionDispatcher(9, mutableList, onComplete))
}
