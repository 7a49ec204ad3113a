package app.download

import app.adapters.TrackItem

/** Started once the "downloading" notification of [item] is up: the notification is drawn again with the row's progress. */
fun DownloadNotificationRefresher(item: TrackItem) {
    DownloadNotifications.updateProgressNotification(item, "")
}
