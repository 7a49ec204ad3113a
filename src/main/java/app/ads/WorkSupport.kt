package app.ads

import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/*
 * SharedState's stop-work role calls WorkManager's newer API (a StopWorkRunnable on the Processor
 * with a stop reason, run through TaskExecutor.execute); work-runtime 2.8.1 has the same steps under
 * these names and keeps no stop reason.
 */

/** Stops the token's work (its foreground work when stopInForeground) when run. */
internal fun StopWorkRunnable(processor: Processor, token: StartStopToken, stopInForeground: Boolean, reason: Int): Runnable =
    Runnable {
        if (stopInForeground) processor.stopForegroundWork(token) else processor.stopWork(token)
    }

fun TaskExecutor.execute(runnable: Runnable) = executeOnTaskThread(runnable)
