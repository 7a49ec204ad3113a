/*
 * Mixed news-list adapter. Init registers one delegate per view type: 0 news, 1 ad, 2 shared ad
 * container, 3 text, 4 carousel. bindNativeAd fills a visible type 1 row with a native ad. It
 * throttles each position through adLoadTimes and the item's selected flag, and queues the
 * position in pendingPositions while ads are held back.
 */
package app.news.list

import com.peldevo.web.smart.browser.R

import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdLoadTask2
import app.adapters.AdLoadListener
import app.adapters.ItemType
import app.adapters.TypeOneItem
import kotlin.jvm.internal.Ref
import app.adapters.ItemListAdapter
import callbacks.ItemCallback
import androidx.collection.SparseArrayCompat
import settings.SettingsFlags
import ads.AdController
import java.util.concurrent.TimeUnit

class NewsAdapter2(
    var activity: FragmentActivity?,
    items: ArrayList<ItemType>,
    val isAdEnabled: Boolean
) : ItemListAdapter(items) {

    // 定义请求更多的回调
    var onLoadMore: (() -> Unit)? = null

    /** The home page's load-more and row-click handlers, under the names HomeHeaderView sets. */
    var onLoadMoreListener: (() -> Unit)?
        get() = onLoadMore
        set(value) { onLoadMore = value }
    /** A news row's tap: the callback its host hands it (the home page's NewsItemClick, the news page's AdLoadCallback). */
    @Suppress("UNCHECKED_CAST")
    var onItemClickListener: ((View, Int) -> Unit)?
        get() = callback as? (View, Int) -> Unit
        set(value) { callback = value }

    /**
     * Shared with AdContainerDelegate, which moves this single view into each type 2 row it
     * creates.
     */
    var adContainer: LinearLayout? = null

    /**
     * Compared with SettingsFlags.UNSET_TIME in bindNativeAd; while isAdEnabled is false, any
     * other value sends positions to pendingPositions.
     */
    var lastAdLoadTime: Long = 0

    // 待显示广告位的指定索引
    val pendingPositions = arrayListOf<Int>()

    // 广告请求时间纪录
    val adLoadTimes: SparseArrayCompat<Long> = SparseArrayCompat(0)

    // 广告任务
    val loadedAds = hashSetOf<AdLoadTask2>()

    var lastPosition: Int = -1

    /** Appends a further page's items (the home feed's next page). */
    fun appendItems(list: List<Any?>) = addItems(list)

    /** The callback its host hands it (the list page's or the adapter's own). */
    var callback: Any? = null

    // 为 position 处的广告位延期或加载广告
    fun bindNativeAd(position: Int, recyclerView: RecyclerView) {
        // Positions outside the list, and rows of any type but 1, are ignored.
        if (position < 0 || position >= itemCount) {
            return
        }
        if (getItemViewType(position) != 1) {
            return
        }
        // This is null when the row has no laid-out holder, for example once it has scrolled off
        // screen, so only visible ad rows load.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? AdViewHolder ?: return
        val binding = holder.binding ?: return

        val currentTime = SystemClock.elapsedRealtime()
        val item = items.getOrNull(position) as? TypeOneItem ?: return

        // 如果当前广告位已经加载过广告，且距离上次请求广告未超过刷新间隔，则不刷新
        val adIndex = adLoadTimes.indexOfKey(position)
        // A selected item with a recorded time is skipped within AD_REFRESH_INTERVAL_MS. Loaded at
        // 100000 ms and called at 105000 ms, the gap of 5000 ms is under 10000 ms and the call
        // returns; at 112000 ms it reloads.
        if (item.selected && adIndex >= 0) {
            val adLoadTime = (adLoadTimes.valueAt(adIndex) as Number).toLong()
            if ((SystemClock.elapsedRealtime() - adLoadTime) < AD_REFRESH_INTERVAL_MS) {
                return // 广告距离上一次加载广告的时间间隔太短
            }
        }
        if (!isAdEnabled && lastAdLoadTime != SettingsFlags.UNSET_TIME) {
            pendingPositions.add(position)
            return
        }

        val adContainerView: View = binding.root
        var showCache = false
        // Loading goes ahead only when a native ad for this placement is ready and adEnabledFlag
        // is off; otherwise the slot is hidden.
        if (AdController.isNativeReady("Ad_News_List_Native") && !AdController.adEnabledFlag) {
            adLoadTimes.put(position, currentTime) // 更新目标广告的拉取时间
            // The time and the selected flag are set before the load, so even a null task starts
            // the 10 second throttle.
            item.selected = true
            try {
                binding.adContainer.visibility = View.VISIBLE
                adContainerView.visibility = View.VISIBLE
                // The Ref lets AdLoadListener see the task once it is assigned below, because the
                // listener is built before loadNativeAd returns it.
                val taskNo2 = Ref.ObjectRef<AdLoadTask2>()
                val task2 = AdController.loadNativeAd(
                    activity, binding.adContainer, "Ad_News_List_Native", R.layout.layout_native_ad, false,
                    AdLoadListener(taskNo2, binding.adContainer, adContainerView)
                )
                if (task2 != null) {
                    taskNo2.element = task2
                    loadedAds.add(task2)
                }
                // 显示广告
                showCache = taskNo2.element != null
                // Slot visibility ends up following whether a task was obtained; an exception
                // hides the slot instead.
                binding.adContainer.visibility = if (showCache) View.VISIBLE else View.GONE
                adContainerView.visibility = if (showCache) View.VISIBLE else View.GONE
            } catch (e: Throwable) {
                e.message
                binding.adContainer.visibility = View.GONE
                adContainerView.visibility = View.GONE
            }
        } else {
            // 隐藏广告
            binding.adContainer.visibility = View.GONE
            adContainerView.visibility = View.GONE
        }
        return
    }

    companion object {
        val AD_REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10)
    }

    init {
        // 注册委托：处理新闻项
        this.addDelegate(0, NewsItemDelegate(this))

        this.addDelegate(1, AdDelegate())

        // 注册委托：处理轮播项
        this.addDelegate(4, CarouselDelegate())

        // 注册委托：处理文本项
        this.addDelegate(3, TextItemDelegate2())

        this.addDelegate(2, AdContainerDelegate(this))

        // This replaces any callback set earlier. onItemClickListener returns it only if it is a
        // two-argument function, because the safe cast cannot check erased parameter types.
        this.callback = ItemCallback(this, 1)
    }


    /** The list this adapter is shown in, where the ad slots' holders are looked up. */
    private var shownIn: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        shownIn = recyclerView
    }

    /**
     * Throws NullPointerException if called before the adapter is attached to a RecyclerView.
     */
    fun adSource(): RecyclerView = shownIn!!
}
