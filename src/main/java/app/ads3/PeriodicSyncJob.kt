/*
 * Sleeps for a delay RandomHolder picks from the 120000 and 1200000 ms bounds, then casts store to
 * m_2 and unitId to String and passes them force and config.
 */
package app.ads3

import android.app.Application
import androidx.datastore.preferences.protobuf.m_2
import config.SyncConfig
import coroutines.CoroutineLauncher
import app.ads3.RandomHolder
import tasks.TaskHolder

suspend fun TaskHolder.runPeriodicSync(
    force: Boolean,
    config: SyncConfig,
) {
    val delayMs = RandomHolder.defaultRandom.nextTimeoutMs(120000L, 1200000L)
    val application: Application = AppContextHolder.application
    CoroutineLauncher.delay(delayMs)
    (store as m_2).a(unitId as String, force, config)
}
