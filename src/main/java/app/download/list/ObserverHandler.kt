/*
 * A single Observer whose behaviour is chosen by the integer type given at construction. Each
 * branch casts ctx to the host it expects and value to the event it expects, so pairing a type
 * with the wrong host or event throws ClassCastException. The branches either update the host's
 * views, set a flag, reload, or hand work to the host. Any type outside 0–10 falls through to the
 * bookmark branch.
 */
package app.download.list

import app.analytics3.DeleteFilesEvent

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.bookmark.BookmarkRecordHolder
import app.bookmark.actions.BookmarkActions
import app.billing.DefaultBrowserHelper
import app.events.BookmarkChangedEvent
import app.events.DownloadUpdateEvent
import app.analytics3.NativeAdEvent
import app.analytics3.TabSwitchEvent
import app.events.NetworkChangeEvent
import app.events.NewsRefreshEvent
import app.events.PhotoDeletedEvent
import app.events.StatusTextEvent
import app.analytics3.WeatherUpdateEvent
import app.files.FileUtils
import app.live.LiveValue
import app.history.NewsFragment
import app.pages.RefreshablePage
import app.ui.dialog.ProgressSheetDialog
import app.ui.binding.RecommendWebsitesBinding
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.file.PhotoOpenActivity
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.web.widget.BottomNaviBar
import com.peldevo.web.smart.browser.weather.WeatherActivity
import kotlinx.coroutines.launch

// 多个界面共用的观察者，按 type 分发
class ObserverHandler(private val ctx: Any, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val event = value as NativeAdEvent
                if (event.placement == "Ad_Download_Native" && DefaultBrowserHelper.isDefaultBrowser()) {
                    val dialog = ctx as AdSheetDialog
                    // The task runs in the dialog's lifecycleScope, so it is cancelled together
                    // with that scope.
                    dialog.lifecycleScope.launch { DelayedUpdateTask(dialog).invoke(this) }
                }
            }

            1 -> {
                value as DownloadUpdateEvent
                (ctx as DownloadFragment).activity?.run {
                    if (!isDestroyed && !isFinishing) {
                        throw NullPointerException()
                    }
                }
            }

            2 -> {
                value as DownloadUpdateEvent
                (ctx as DownloadDialog).activity?.run {
                    if (!isDestroyed && !isFinishing) {
                        throw NullPointerException()
                    }
                }
            }

            3 -> {
                value as NewsRefreshEvent
                (ctx as NewsFragment).pendingRefresh = true
            }

            4 -> {
                val event = value as NetworkChangeEvent
                if (event.wifiConnected || event.mobileConnected) {
                    // 重新加载数据
                    val activity = ctx as RecommendWebsitesActivity
                    // Reloads only when a connection exists and the not-logged-in layout is
                    // currently showing.
                    if ((activity.binding as RecommendWebsitesBinding).llNotLogin.visibility == View.VISIBLE) {
                        activity.reload()
                    }
                }
            }

            5 -> {
                // 只接受空值
                if (value != null) {
                    throw ClassCastException()
                }
                val page = ctx as RefreshablePage
                if (page.needRefresh) {
                    // The flag is cleared before refresh(), so if refresh() sets it again, that
                    // value is kept.
                    page.needRefresh = false
                    page.refresh()
                }
            }

            6 -> {
                val event = value as StatusTextEvent
                (ctx as ProgressSheetDialog).binding.tvStatus.text = event.text
            }

            7 -> {
                value as DeleteFilesEvent
                val activity = ctx as PhotoOpenActivity
                // Worked example: with 3 photos and the current page at 2, removing it leaves 2
                // and moves to page 1. If the page was 0 and photos remain, the pager stays at 0
                // and mediaItem is pointed at the new first file.
                val pos = activity.binding.viewPager.currentItem
                activity.adapter.removeAt(pos)
                if (activity.adapter.itemCount == 0) {
                    activity.finish()
                } else if (pos > 0) {
                    // 切换到前一张
                    activity.binding.viewPager.currentItem = pos - 1
                } else {
                    activity.binding.viewPager.currentItem = 0
                    val curFile = activity.adapter.files.getOrNull(0)

                    // If there is no file at index 0, the path becomes an empty string.
                    activity.mediaItem?.path = curFile?.absolutePath ?: ""
                    activity.mediaItem?.name = FileUtils.formatName(curFile?.name)
                }
            }

            8 -> {
                // Private mode gets the filled background; otherwise the stroked one is used.
                val highlighted = (value as TabSwitchEvent).privateMode
                (ctx as BottomNaviBar).apply {
                    if (highlighted) {
                        getBinding().navBackground.setBackgroundResource(R.drawable.rect_bg_color_corner_9dp)
                    } else {
                        getBinding().navBackground.setBackgroundResource(R.drawable.rect_bg_stroke_main_corner_9dp)
                    }
                }
            }

            9 -> {
                (ctx as LiveValue).update(value)
            }

            10 -> {
                value as WeatherUpdateEvent
                (ctx as WeatherActivity).viewModel.refresh()
            }

            else -> {
                // Rebinds all of the holder's bookmark items to its host whenever bookmarks
                // change.
                value as BookmarkChangedEvent
                val holder = ctx as BookmarkRecordHolder
                BookmarkActions.bind(holder.host(), holder.items)
            }
        }
    }
}
