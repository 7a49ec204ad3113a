package app.tick

import app.notify.NotificationData
import app.notify.NotifyHelper

/** The device has just been unlocked: the boost-on-unlock push is tried (its gates decide). */
suspend fun keyguardUnlockAction() {
    NotificationData.channelHelper.checkAndPush(NotifyHelper.TYPE_BOOST_UNLOCK, null, false)
}
