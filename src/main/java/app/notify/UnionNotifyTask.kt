package app.notify

import android.app.Notification
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import f0.G_2
import f0.W_2
import np.NPFog
import kotlin.random.Random

object UnionNotifyTask {

    /**
     * Posts a minimal ongoing notification on the "union" channel.
     */
    fun run() {
        val notifyID = 1000
        // Random.nextInt(1000) gives 0 to 999, so ids run from 1000 to 1999. Repeated runs usually
        // add a new notification instead of replacing one.
        val idInc = notifyID + Random.nextInt(1000)

        val context = BaseApplication.getApp()
        val channelId = "union"
        val pushBuilder = G_2(context, channelId)
        pushBuilder.j = Notification.PRIORITY_MIN
        pushBuilder.w.icon = R.drawable.simplify_190
        pushBuilder.p = BaseApplication.getApp().getColor(NPFog.d(2102274869))

        pushBuilder.d(Notification.FLAG_ONGOING_EVENT, true)
        pushBuilder.f = G_2.b("Notification$idInc")
        pushBuilder.c(0)

        val notification = pushBuilder.a()
        val notificationHelper = W_2(BaseApplication.getApp())
        notificationHelper.b(notification, idInc)
    }
}
