package app.util

import app.sync.SyncManager

/** The owner id that new rows are stored under: the signed-in user's id from the enter answer. */
object IdGenerator {
    @JvmStatic
    fun nextId(): Long = SyncManager.enterRespId
}
