/*
 * Adapter for a news list with four view types, each mapped to a factory in init, plus on-demand
 * native ads in ad card rows of type 12. loadAd throttles reloads the same way NewsAdapter does: a
 * per-position timestamp in lastLoadTimes and the item's adShown flag block reloads within
 * AD_RELOAD_INTERVAL_MS. Returned ad tasks are kept in loadedAds.
 */
package app.news.list

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ads.AdController
import app.adapters.ItemListAdapter
import app.ads3.AdLoadTask2
import androidx.collection.SparseArrayCompat
import app.adapters.DelegateHolder
import app.events.EventSender
import app.news.bean.NewsItem
import java.util.concurrent.TimeUnit

class NewsListAdapter(
    activity: Activity?, data: ArrayList<NewsItem>
) : ItemListAdapter(data) {

    val lastLoadTimes = SparseArrayCompat<Long>(0)      // 每个 position 的最后加载时间
    val loadedAds = HashSet<AdLoadTask2>()

    var activity: Activity?
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * One ad unit is checked and loaded for every ad card row in this list.
     */
    var adUnit = ""

    init {
        this.activity = activity
        addDelegate(
            10,
            BannerViewFactory()
        )
        addDelegate(
            11,
            NewsItemViewFactory(this)
        )
        addDelegate(
            9,
            PlaceholderViewFactory()
        )
        addDelegate(
            12,
            CardViewFactory()
        )
        eventSender = EventSender(2)
    }

    fun loadAd(itemIndex: Int, recyclerView: RecyclerView) {
        // runCatching is inline, so each return inside it leaves loadAd itself. Any exception from
        // the lookups is swallowed by onFailure, including a null or non-NewsItem at itemIndex
        // failing the cast.
        val handle = runCatching {
            if ((itemIndex < 0) || itemIndex >= itemCount) return
            val type = getItemViewType(itemIndex)
            if (type != 12) return

            var holder =
                recyclerView.findViewHolderForAdapterPosition(itemIndex)
            if (holder !is CardViewHolder) return
            val binding = holder.binding ?: return

            val parent = binding.adContainer as ConstraintLayout
            val now = SystemClock.elapsedRealtime()
            val item = this.items.getOrNull(itemIndex) as NewsItem
            val position = this.lastLoadTimes.indexOfKey(itemIndex)
            if ((position >= 0) && item.adShown) {
                val value = this.lastLoadTimes.valueAt(position) as Number
                val last = value.toLong()
                if (SystemClock.elapsedRealtime() - last < AD_RELOAD_INTERVAL_MS) return
            }
            val rootView = binding.root
            val ready = AdController.isNativeReady(this.adUnit)
            // The time and adShown are stamped before loading, so a failed load still waits out
            // the interval before the next try.
            if (ready && !AdController.adEnabledFlag) {
                this.lastLoadTimes.put(itemIndex, now)
                item.adShown = true

                try {
                    val call = DelegateHolder(parent, 15)
                    val activity = this.activity
                    val nativeAd = AdController.loadNativeAd(
                        activity, parent, this.adUnit, 2131559110, false, call
                    )
                    if (nativeAd != null) {
                        this.loadedAds.add(nativeAd)
                    }
                    // Only the ad container follows the result. The row root keeps whatever
                    // visibility it had, so a row collapsed earlier by the else branch stays
                    // hidden.
                    if (nativeAd != null) {
                        parent.setVisibility(View.VISIBLE)
                    } else {
                        parent.setVisibility(View.GONE)
                    }
                } catch (e: Throwable) {
                    e.message
                }
            } else {
                parent.setVisibility(View.GONE)
                rootView.setVisibility(View.GONE)
            }
        }
        handle.onFailure { e ->
            e.message
        }
    }

    companion object {
        val AD_RELOAD_INTERVAL_MS: Long = TimeUnit.SECONDS.toMillis(10L)
    }


}
