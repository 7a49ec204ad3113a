/*
 * Posts a minimal ongoing notification on the "union" channel under a random id each time run is
 * called, with that id appended to its text.
 */
package app.notify

import android.app.Notification
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import np.NPFog
import kotlin.random.Random

object UnionNotifyTask {

    fun run() {
        val notifyID = 1000
        // nextInt(1000) yields 0..999, so ids fall in 1000..1999; a repeated id replaces the
        // earlier notification instead of adding one.
        val idInc = notifyID + Random.nextInt(1000)

        val context = BaseApplication.getApp()
        val channelId = "union"
        val pushBuilder = NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setSmallIcon(R.drawable.simplify_190)
            .setColor(BaseApplication.getApp().getColor(NPFog.d(2102274869)))
            .setOngoing(true)
            .setContentText("Notification$idInc")
            .setDefaults(0)

        val notification = pushBuilder.build()
        val notificationHelper = NotificationManagerCompat.from(BaseApplication.getApp())
        notificationHelper.notify(idInc, notification)
    }
}
