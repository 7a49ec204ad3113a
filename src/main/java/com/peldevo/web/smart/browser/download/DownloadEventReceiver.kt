/*
 * Dispatches a broadcast by its integer KEY_ACTION extra to a download operation: 3 flushes a
 * task, 4 opens the finished file, 5 removes a task and 6 resumes a download. Intents without
 * KEY_URL are dropped, and any exception thrown synchronously by a handler is swallowed, so a bad
 * intent cannot crash the receiver.
 */
package com.peldevo.web.smart.browser.download

import app.download2.DownloadUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import app.download.DownloadNotifications
import app.download.resumeDownload
import app.analytics3.Analytics
import app.player.Navigator
import kotlinx.coroutines.launch
import app.billing.ScreenUtils

@StabilityInferred(parameters = 0)
class DownloadEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        context ?: return
        try {
            // KEY_URL is required for every action, even 3 and 4, which never read it.
            val urlStr = intent.getStringExtra("KEY_URL") ?: return
            val notificationId = intent.getIntExtra("KEY_ID", -1)
            // The -1 default matches no branch, so a missing KEY_ACTION does nothing.
            val action = intent.getIntExtra("KEY_ACTION", -1)
            val filePath = intent.getStringExtra("KEY_FILE_PATH") ?: ""
            val fileName = intent.getStringExtra("KEY_FILE_NAME") ?: ""
            when (action) {
                3 -> {
                    DownloadUtils.flushTaskById(notificationId)
                }
                4 -> {
                    DownloadNotifications.cancelNotification(notificationId)
                    // An empty filePath is passed through unchanged when KEY_FILE_PATH is missing.
                    Navigator.navigateToFile(context, filePath)
                    Analytics.logEventWithArg(
                        "On_push_click",
                        "download"
                    )
                }
                5 -> {
                    DownloadNotifications.cancelNotification(notificationId)
                    DownloadUtils.removeDownloadTask(
                        context,
                        urlStr,
                        fileName,
                        notificationId
                    )
                }
                6 -> {
                    // launch the resume job in the shared coroutine scope
                    ScreenUtils.scope.launch { resumeDownload(urlStr, fileName) }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
