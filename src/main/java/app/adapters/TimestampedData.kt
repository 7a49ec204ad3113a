package app.adapters

import app.sync.SyncManager

/**
 * The userId and timeStamp defaults are read anew for each instance.
 */
class TimestampedData(val id: Int? = null, val userId: Long = SyncManager.enterRespId, val data: String, val timeStamp: Long = System.currentTimeMillis(), val status: Int = 0)
