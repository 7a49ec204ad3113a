package app.adapters

import com.peldevo.web.smart.browser.db.BrowserDB_Impl

/** The AggregationGarbageModel table (the cleaner's known cache paths): its queries run on [db] (StatusQuery, DbQueryFunction). */
class AggregationGarbageDao(val database: BrowserDB_Impl) {
    val db get() = database
}
