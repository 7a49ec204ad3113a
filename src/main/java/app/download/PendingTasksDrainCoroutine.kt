/*
 * Takes the next entry from PendingTasksQueue, and an empty queue clears the running flag. Entries
 * that don't need the main thread start at once. Others are passed through an ObjectHolder to a
 * main-thread block, after which a job is launched in AppScope.
 */
package app.download

import common.AppScope
import coroutines.CoroutineLauncher
import dispatchers.CoroutineContexts
import app.refs.ObjectHolder

suspend fun pendingTasksDrainCoroutine() {
        val headers = PendingTasksQueue.queue.pollFirst()
        val ref = ObjectHolder(0)
        ref.value = headers
        if (headers == null) {
            PendingTasksQueue.running = false
            return
        }
        if (!headers.needsMainThread) {
            PendingTasksQueue.startTask(headers.url, headers.callback)
            return
        }
        CoroutineLauncher.withContext(
            CoroutineContexts.main,
            AnalyticsHolder(ref, null)
        )
        CoroutineLauncher.launch(
            AppScope.scope,
            null,
            null,
            NoodleDataJob(2, null), 3
        )
    }
