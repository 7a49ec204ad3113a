/*
 * Feeds a news list whose rows are drawn by delegates registered per view type, and loads native
 * ads into divider rows. The init block maps each view type number to a delegate, and most of
 * those delegates receive this adapter. The caller drives loadAd with a row position and the
 * RecyclerView; it throttles reloads through lastLoadTimes together with each item's adShown flag,
 * and keeps the returned ad tasks in loadedAds. onItemAction passes the tapped row's article to
 * the onOpen callback, which the secondary constructor sets.
 */
package app.news.list

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ads.AdController
import app.adapters.ItemListAdapter
import app.ads.HttpConnection
import app.ads3.NativeAd2
import app.collection.IntKeyArray
import app.adapters.ActionDispatcher
import app.ads3.AdLoadTask2
import androidx.collection.SparseArrayCompat
import app.events.EventSender
import app.adapters.News
import app.news.bean.NewsItem
import kotlin.jvm.internal.Ref
import app.ui.binding.DividerItemBinding
import java.util.concurrent.TimeUnit

class NewsAdapter(
    activity: Activity?, data: ArrayList<NewsItem>
) : ItemListAdapter(data) {

    val lastLoadTimes = SparseArrayCompat<Long>(0)      // 每个 position 的最后加载时间
    /**
     * Every ad task returned by AdController.loadNativeAd is added here, so the adapter keeps
     * holding them after their rows scroll away.
     */
    val loadedAds = HashSet<AdLoadTask2>()

    var activity: Activity?

    var headerBinder: (() -> Unit)? = null
    var footerBinder: ((News?) -> Unit)? = null
    var adBinder: ((Int) -> Unit)? = null

    var adConfig: ((News?) -> Unit)? = null

    /** The row to mark once the list has scrolled to it (the reader's pending scroll), -1 for none. */
    var highlightIndex = -1

    fun setTargetLoadedHighlightIndex(index: Int) {
        highlightIndex = index
    }

    /**
     * The first number in each addDelegate call is the view type that getItemViewType must return
     * for a row to use that delegate. Type 5 is the divider type that loadAd handles.
     */
    init {
        this.activity = activity
        addDelegate(
            0,
            ImageNewsDelegate(this)
        )
        addDelegate(
            1,
            YoutubeItemDelegate(this)
        )
        addDelegate(
            13,
            CloseItemDelegate(this)
        )
        addDelegate(
            14,
            PlainItemDelegate(this)
        )
        addDelegate(
            15,
            ShapeItemDelegate(this)
        )
        addDelegate(
            16,
            EmptyItemDelegate()
        )
        addDelegate(
            5,
            DividerItemDelegate()
        )
        addDelegate(
            7,
            ContentItemDelegate(this)
        )
        addDelegate(
            9,
            TextItemDelegate()
        )
        eventSender = EventSender(3)
    }

    /**
     * Loads a native ad into the divider row at itemIndex, but only if the index is in range, the
     * row is of view type 5, it is currently laid out as a DividerItemHolder, and it is backed by
     * a NewsItem. Otherwise it returns without changing anything.
     */
    fun loadAd(itemIndex: Int, recyclerView: RecyclerView) {
        if ((itemIndex >= 0) && itemIndex < itemCount) {
            val itemViewType: Int = getItemViewType(itemIndex)
            if (itemViewType == 5) {
                var holder =
                    recyclerView.findViewHolderForAdapterPosition(itemIndex)
                if (holder !is DividerItemHolder) return
                val reference: DividerItemBinding? = holder.binding
                if (reference == null) return
                var container = reference.adContainer as ConstraintLayout
                var nowMs: Long = SystemClock.elapsedRealtime()

                var item: NewsItem =
                    this.items.getOrNull(itemIndex) as NewsItem? ?: return
                // Throttle: a row whose ad was shown within AD_RELOAD_INTERVAL_MS keeps that ad.
                // With a stored time of 100000 ms, a call at 105000 returns (5000 < 10000), while
                // a call at 111000 goes on to reload.
                var timeIndex: Int = this.lastLoadTimes.indexOfKey(itemIndex)
                if (item.adShown && timeIndex >= 0) {
                    val lastMs = (this.lastLoadTimes.valueAt(timeIndex) as Number).toLong()

                    if (SystemClock.elapsedRealtime() - lastMs < AD_RELOAD_INTERVAL_MS) return
                }

                val rootView: View = reference.root

                // The timestamp and adShown are set before the load starts, so even a failed or
                // throwing load opens the 10-second window. When no ad is ready, the row collapses
                // instead.
                if (AdController.isNativeReady(item.adUnitId) && !AdController.adEnabledFlag) {
                    this.lastLoadTimes.put(itemIndex, nowMs)
                    item.adShown = true
                    // Any throwable from here on is caught and the row collapses; the timestamp
                    // and adShown above still stand.
                    try {

                        container.setVisibility(View.VISIBLE)
                        rootView.setVisibility(View.VISIBLE)

                        // The holder starts empty and is handed to the HttpConnection callback. It
                        // is filled only after loadNativeAd returns, and whether it is still empty
                        // then decides if the row stays shown.
                        val ref = Ref.ObjectRef<AdLoadTask2>()
                        val nativeAd = AdController.loadNativeAd(
                            this.activity,
                            container,
                            item.adUnitId,
                            2131559110,
                            false,
                            HttpConnection(ref, container, rootView, 7)
                        )
                        if (nativeAd != null) {
                            ref.element = nativeAd
                            this.loadedAds.add(nativeAd)
                        }
                        (ref.element == null).let {
                            container.setVisibility(if (it) View.GONE else View.VISIBLE)
                            rootView.setVisibility(if (it) View.GONE else View.VISIBLE)
                        }
                    } catch (e: Throwable) {
                        e.message
                        container.setVisibility(View.GONE)
                        rootView.setVisibility(View.GONE)
                    }
                } else {
                    container.setVisibility(View.GONE)
                    rootView.setVisibility(View.GONE)
                }
            }
        }
    }

    companion object {
        /**
         * Ten seconds, in milliseconds on the SystemClock.elapsedRealtime clock that loadAd
         * compares against.
         */
        val AD_RELOAD_INTERVAL_MS: Long = TimeUnit.SECONDS.toMillis(10L)
    }

    /** What opening a row does: it gets the row's article and whether the row is the last. */
    var onOpen: ((NewsAdapter, News?, Boolean) -> Unit)? = null

    /**
     * Builds an adapter with no activity and an empty list, for callers that only supply the open
     * callback.
     */
    constructor(onOpen: (NewsAdapter, News?, Boolean) -> Unit) : this(null, ArrayList()) {
        this.onOpen = onOpen
    }

    /**
     * Positions out of range, or rows holding something other than a NewsItem, are ignored. The
     * last-row flag is true only for position itemCount - 1; with 10 rows, that is position 9.
     */
    fun onItemAction(position: Int) {
        val item = items.getOrNull(position) as? NewsItem ?: return
        onOpen?.invoke(this, item.news, position == itemCount - 1)
    }
}
