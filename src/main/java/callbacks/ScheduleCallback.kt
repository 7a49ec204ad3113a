package callbacks

import com.google.android.datatransport.TransportScheduleCallback

/** The callback a logged event is scheduled with (kind 7: billing logs); the outcome is not used. */
class ScheduleCallback(private val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {
    }
}
