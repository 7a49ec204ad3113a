package app.compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

object ForegroundCompat {
    /** API 29 and up: starts [service] in the foreground with the types its manifest entry declares. */
    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
    }
}
