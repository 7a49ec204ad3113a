/*
 * Loads a banner into a native ad row's container on the main thread, but only while that row's
 * position is on screen. It then waits 33 ms in the calling context. The layout manager reference
 * comes from the caller and is filled in lazily if it is empty.
 */
package app.history

import ads.AdController
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.HistoryActivityBinding
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// 在主线程中检查广告位是否可见并加载横幅广告，之后等待 33ms
internal suspend fun postAdLayout(
    layoutManagerRef: ObjectRef<LinearLayoutManager?>,
    itemPosition: Int,
    adapter: NewsAdAdapter,
    fragment: HistoryActivity,
    listItem: HistoryListNativeItem,
    adContainer: RelativeLayout,
) {
    withContext(Dispatchers.Main) {
        if (layoutManagerRef.element == null) {
            layoutManagerRef.element =
                (fragment.binding as HistoryActivityBinding).recyclerView.layoutManager as LinearLayoutManager?
        }
        // Without a linear layout manager nothing is shown, and the 33 ms wait still runs.
        val layoutManager = layoutManagerRef.element ?: return@withContext
        // A value of -1 means no items are visible and is mapped to 0. With an empty list, only
        // position 0 passes the range check.
        val first =
            if (layoutManager.findFirstVisibleItemPosition() == -1) 0 else layoutManager.findFirstVisibleItemPosition()
        val last =
            if (layoutManager.findLastVisibleItemPosition() == -1) 0 else layoutManager.findLastVisibleItemPosition()
        if (itemPosition !in first..last) return@withContext

        if (listItem.state == 0) {
            // The state is set to 1 before showBanner is called, on the main thread, so later
            // rebinds of the same item skip it and the banner is requested at most once per item.
            listItem.state = 1
            AdController.showBanner(fragment, adContainer, false, BannerCallback(adapter, listItem))
        }
    }
    delay(33)
}
