package app.history

import app.adapters.TimestampedData
import app.sync.SyncManager

/** A search query to store, as the search_history row of the signed-in user, stamped now. */
fun SearchRecord(query: String): TimestampedData = TimestampedData(userId = SyncManager.enterRespId, data = query)
