package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.billing.Prefs
import app.view.ViewUtils
import com.peldevo.web.smart.browser.provider.BigWidgetProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * BigWidgetProvider's refresh, on the IO dispatcher: reads the VIP level (USER_LEVEL, shown as the
 * quota beside its label) and whether the storage ring can be drawn (a readable total), then fills
 * and pushes the views on the main thread (WidgetUpdateCoroutine) and lets the next refresh run.
 */
class WidgetRefreshCoroutine(
    private val views: RemoteViews,
    private val manager: AppWidgetManager?,
    private val context: Context,
    private val widgetIds: IntArray?,
    private val provider: BigWidgetProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val level = Prefs.getInt("USER_LEVEL", 0)
            val quota = Ref.ObjectRef<Any>().apply { element = level }
            val showCircle = ViewUtils.getTotal() > 0f
            @Suppress("UNCHECKED_CAST")
            val update = WidgetUpdateCoroutine(views, manager, context, widgetIds, level > 0, quota, showCircle, provider, null)
                as suspend CoroutineScope.() -> Unit
            withContext(Dispatchers.Main, update)
        } finally {
            provider.updateState = 0
        }
    }
}
