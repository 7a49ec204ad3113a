package app.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

class SampledEventLogger(context: Context) {
    @JvmField
    val logger = InternalAppEventsLogger(context)

    /**
     * Logs only when this process was sampled and the event name contains "gps"; every other call
     * is dropped.
     */
    fun logIfSampled(bundle: Bundle, event: String) {
        if (sampled && event.contains("gps")) {
            logger.logEventImplicitly(event, bundle)
        }
    }

    companion object {
        // Decided once per process, so only a small share of installs ever log
        @JvmField
        val sampled: Boolean =
            Random.nextDouble() <= 1.0E-4
    }
}
