/*
 * Waits until at least two seconds have passed since the activity's start time, then polls for a
 * loaded ad up to six times at 500 ms intervals. It then shows the insert ad with callback code 14
 * and hides the layout's banner ad view.
 */
package app.history

import ads.AdController
import android.os.SystemClock
import androidx.core.view.isVisible
import app.callback.InsertCallback
import app.ui.binding.HistoryActivityBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal suspend fun CoroutineScope.runAdInsertJob(fragment: HistoryActivity) {
    // 最小等待时间：距离 startTimeMillis 至少 2 秒
    val minWaitMs = TimeUnit.SECONDS.toMillis(2)
    val elapsedMs = SystemClock.elapsedRealtime() - fragment.startTimeMillis
    // Example: 500 ms elapsed gives a 1500 ms wait, and 3000 ms elapsed gives none.
    val waitMs = if (elapsedMs < minWaitMs) minWaitMs - elapsedMs else 0L

    if (waitMs > 0) {
        delay(waitMs)
    }

    // 广告未加载时等待加载完成，每 500ms 检查一次，最多 6 次
    if (!AdController.hasLoadedAd()) {
        for (attempt in 0 until 6) {
            delay(500)
            if (AdController.hasLoadedAd()) break
        }
    }
    // This runs whether or not polling found a loaded ad, at most about three seconds later.
    AdController.showInsert(
        fragment,
        "Ad_News_Open_Insert",
        callback = InsertCallback(fragment, 14),
    )

    (fragment.binding as HistoryActivityBinding).adLayout.adView.isVisible = false
}
