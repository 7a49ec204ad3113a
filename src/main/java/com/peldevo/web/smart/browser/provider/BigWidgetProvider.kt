package com.peldevo.web.smart.browser.provider

import com.peldevo.web.smart.browser.BaseApplication
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.RemoteViews
import app.analytics3.Analytics
import app.analytics3.PaymentManager
import app.billing.Prefs
import app.billing.ScreenUtils
import app.crash.ErrorReporter
import app.tick.NotifyState
import com.jeremyliao.liveeventbus.LiveEventBus
import app.widget.WidgetRefreshCoroutine
import com.peldevo.web.smart.browser.ui.base.widget.CircleProgress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import np.NPFog

class BigWidgetProvider : AppWidgetProvider() {

    /**
     * updateState is 1 while a refresh runs (WidgetRefreshCoroutine sets it back to 0). Meanwhile,
     * refreshes on this instance are skipped unless forceRefresh is set.
     */
    var updateState = 0
    var lastUpdateTime: Long
        get() = sharedLastUpdateTime
        set(value) {
            sharedLastUpdateTime = value
        }

    companion object {
        // Shared across receiver instances, since each broadcast gets a new one
        @Volatile
        private var sharedLastUpdateTime = 0L
    }

    @JvmField var widgetBitmap: Bitmap? = null
    @JvmField var widgetCanvas: Canvas? = null
    @JvmField var progressView: CircleProgress? = null
    @JvmField val iconSize = ScreenUtils.dpToPx(3.2)

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action
        super.onReceive(context, intent)
        when (intent?.action) {
            "ACTION_WIDGET_ADDED" -> {
                // The added action stores a persistent flag and posts a PaymentManager on the bus
                // channel named after its class.
                Prefs.putValue(true, "kiciwojhs")
                LiveEventBus.get<PaymentManager>(PaymentManager::class.java.name)
                    .post(PaymentManager())
            }

            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                // Log the guide success at most once every 3 seconds
                val t = System.currentTimeMillis()
                // For example, with a 3000 ms gap, an update at 10000 following one logged at 8000
                // is not logged.
                if (t - lastUpdateTime > TimeUnit.SECONDS.toMillis(3)) {
                    lastUpdateTime = t
                    Analytics.logEvent2("Kib_widget_guide_success")
                }
            }

            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> Unit
            "android.appwidget.action.APPWIDGET_REFRESH" -> refreshWidgets(null, null)
        }
    }

    fun refreshWidgets(appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Only one refresh unless a forced refresh is requested
        if (updateState > 0 && !NotifyState.forceRefresh) return
        try {
            updateState = 1
            // The application context is used here, and the receiver's context argument is
            // ignored.
            val context = BaseApplication.appContext
            val packageName = context.packageName
            val remoteViews = RemoteViews(
                packageName,
                2131559155
            )
            remoteViews.setTextViewText(
                2131364066,
                context.getString(NPFog.d(2103060576))
            )
            // The views are built here and then handed, with this provider, to a coroutine on the
            // IO dispatcher.
            MainScope().launch(
                Dispatchers.IO,
                block = WidgetRefreshCoroutine(remoteViews, appWidgetManager, context, appWidgetIds, this)
            )
        } catch (th: Throwable) {
            ErrorReporter.report(th)
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // The refresh starts before the base onUpdate runs.
        refreshWidgets(appWidgetManager, appWidgetIds)
        super.onUpdate(context, appWidgetManager, appWidgetIds)

    }
}
