package app.analytics3

import app.adapters.ActionDispatcher
import app.adapters.DispatchAction
import app.adapters.HistoryEntry
import app.search.MiscQuery
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import json.GsonHolder

suspend fun flushReportsJob(onComplete: () -> Unit) {
    val jsonArray = JsonArray()
    val mutableList = ArrayList<HistoryEntry>()
    // Reading and marking happen under one lock so another flush cannot collect the same entries.
    synchronized(Analytics.lock) {
        try {
            val historyDao = BrowserDB.getInstance().reportDao()
            val queryBuilder = MiscQuery(26)
            val arrayList = mutableList
            arrayList.addAll(com.bumptech.glide.c_2.C(
                    (historyDao.db as BrowserDB_Impl),
                    true,
                    false,
                    queryBuilder
            ) as List<HistoryEntry>)
        } catch (e: Throwable) { }
        // An empty result, including a failed query, ends the flush and clears uploading.
        if (mutableList.size == 0) {
            Analytics.uploading = false
            return
        }
        // collect the stored events and flag each entry with status 1
        for (report in mutableList) {
            val json = report.payload
            jsonArray.add(
                GsonHolder.gson().c(json, f9.a_2<JsonElement>(JsonElement::class.java)) as JsonElement
            )
            report.status = 1
        }
        // The status change is written back before posting.
        val dao = BrowserDB.getInstance().reportDao()
        val daoACallable = DispatchAction(
            dao,
            mutableList,
            1
        )
        com.bumptech.glide.c_2.C(
                (dao.db as BrowserDB_Impl),
                false,
                true,
                daoACallable
        )
    }
    // Posted outside the lock; the same entries and onComplete go to the dispatcher.
    Analytics.postData(jsonArray, ActionDispatcher(9, mutableList, onComplete))
}
