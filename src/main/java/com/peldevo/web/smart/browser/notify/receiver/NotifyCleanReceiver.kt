/*
 * Handles a broadcast that carries a notification ID and a type action. It cancels the matching
 * notification unless the ID is typeCode300, and for that code it records the time through Prefs.
 * It then releases the bitmaps and data that the builder for that type keeps in shared static
 * fields. An unknown or null action skips the release step.
 */
package com.peldevo.web.smart.browser.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import app.notify.NotifyHelper

import app.notify2.CleanNotificationBuilder
import app.notify2.DailyReportNotifier
import app.notify2.NewsPushBuilder
import app.notify2.WidgetUpdater

import app.billing.Prefs

class NotifyCleanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        val action = intent.action

        // Defaults to -1 when the extra is absent, and only positive IDs are cancelled.
        val notifyID = intent.getIntExtra("KEY_NOTIFY_ID", -1)
        // The typeCode300 notification is not cancelled. Only the current time is stored.
        if (notifyID == NotifyHelper.typeCode300) {
            // Stores the time this broadcast arrived through Prefs under srtjtdyjjty.
            Prefs.putLong(System.currentTimeMillis(), "srtjtdyjjty")
            System.currentTimeMillis()
        } else {
            if (notifyID > 0) {
                NotificationManagerCompat.from(context).cancel(notifyID)
            }
        }
        // Release the bitmaps cached for the given notification type
        when (action) {
            "clean" -> {
                // Each bitmap is recycled before its field is set to null. This way, no reference
                // to a recycled bitmap remains for a later build to draw with.
                CleanNotificationBuilder.priceBitmap?.recycle()
                CleanNotificationBuilder.unitBitmap?.recycle()
                CleanNotificationBuilder.priceBitmap = null
                CleanNotificationBuilder.unitBitmap = null
            }

            "news" -> {
                // The list is cleared after recycling, so none of its entries still points at a
                // recycled bitmap.
                NewsPushBuilder.bitmaps.forEach {
                    it.recycle()
                }
                NewsPushBuilder.bitmaps.clear()
            }

            "weather" -> {
                WidgetUpdater.backgroundBitmap?.recycle()
                WidgetUpdater.backgroundBitmap = null
            }

            "usage" -> {
                // The lists are cleared before the references are dropped. This also empties them
                // for any other holder of the same list objects.
                DailyReportNotifier.topApps?.clear()
                DailyReportNotifier.usagePercents?.clear()
                DailyReportNotifier.topApps = null
                DailyReportNotifier.usagePercents = null
                // Every cached icon is recycled, then the map is emptied, so no entry points at a
                // recycled bitmap.
                DailyReportNotifier.iconCache.values.forEach {
                    it.recycle()
                }
                DailyReportNotifier.iconCache.clear()
                DailyReportNotifier.chartBitmap?.recycle()
                DailyReportNotifier.chartBitmap = null
                // The chart view reference is released together with its bitmap.
                DailyReportNotifier.chartView = null
            }
        }
    }
}
