package app.notification

import android.content.Context
import app.notify.NotificationData
import app.notify.NotifyHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The weather push, shown on demand from the debug screen (forced past the push checks). */
object WeatherNotificationFactory {
    @JvmStatic
    fun testShowNotify(@Suppress("UNUSED_PARAMETER") context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_WEATHER, null, true)
        }
    }
}
