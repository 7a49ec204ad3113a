/*
 * Delivers one app event for an application id as a Runnable, with the route chosen by kind. Kind
 * 0 hands the event to BidCallback.handleEvent. Any other value wraps it in a one-element list and
 * sends it through EventLogger as custom app events. Each call is guarded by CrashGuard: a class
 * already marked as crashing is skipped, and any Throwable is passed to CrashGuard.handle for that
 * class instead of escaping run.
 */
package app.analytics2

import app.crash.CrashGuard
import app.eventlog.EventLogger
import app.eventlog.EventLoggerHelper
import app.eventlog.EventType
import com.facebook.appevents.AppEvent

class AppEventRunnable(
    val applicationId: String,
    val event: AppEvent,
    val kind: Int
) : Runnable {
    override fun run() {
        val logger = EventLogger
        val event = event
        val applicationId = applicationId
        when (kind) {
            0 -> {
                if (!CrashGuard.isCrashing(BidCallback::class.java)) {
                    try {
                        BidCallback.handleEvent(applicationId, event)
                    } catch (e: Throwable) {
                        CrashGuard.handle(BidCallback::class.java, e)
                    }
                }
            }
            else -> {
                if (!CrashGuard.isCrashing(EventLoggerHelper::class.java)) {
                    try {
                        val list = listOf(event)
                        // The nested guard charges a failure inside sendEvents to EventLogger,
                        // while a failure outside it charges EventLoggerHelper. Either marked
                        // class stops this route.
                        if (!CrashGuard.isCrashing(EventLogger::class.java)) {
                            try {
                                logger.sendEvents(
                                    EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    list
                                )
                            } catch (e: Throwable) {
                                CrashGuard.handle(EventLogger::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(EventLoggerHelper::class.java, e)
                    }
                }
            }
        }
    }
}
