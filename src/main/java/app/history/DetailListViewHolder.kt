/*
 * Holds one of two row kinds, set by which constructor runs. Kind 0 serves NewsListAdapter rows
 * that host a native ad, and kind 1 serves TrackDurationAdapter media rows whose root click goes
 * to an ActionDispatcher. Before loading, ad rows check the fragment's cache for this adapter
 * position and the item's selected flag, and skip a reload still within timeoutMillis. Loaded ads
 * are added to the fragment's disposables. Media rows show a Glide icon, a playing indicator when
 * the row matches the fragment's searchText, a title and a formatted duration.
 */
package app.history

import ads.AdController
import android.os.SystemClock
import android.view.View
import app.adapters.ActionDispatcher
import app.adapters.ItemType
import app.adapters.LocalMedia
import app.adapters.TrackItem
import app.adapters.ViewActionCallback
import app.common.FileTypeIcons
import app.player.TrackDurationAdapter
import app.ui.binding.FrameRelativeBinding
import app.ui.binding.ItemMediaBinding
import app.view.ViewUtils
import com.bumptech.glide.Glide
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import ui.grid.BaseViewHolder
import ui.grid.GridListAdapter

class DetailListViewHolder : BaseViewHolder {

    /**
     * 0 for ad rows, 1 for media rows; bind reads it to pick its casts.
     */
    val kind: Int
    /**
     * Stored as the base type; bind casts it back to the concrete adapter that matches kind.
     */
    val adapter: GridListAdapter

    constructor(adapter: NewsListAdapter, binding: FrameRelativeBinding) : super(binding) {
        this.kind = 0
        this.adapter = adapter
    }

    constructor(adapter: TrackDurationAdapter, binding: ItemMediaBinding) : super(binding) {
        this.kind = 1
        this.adapter = adapter
        val root = binding.root
        val playerFragment = adapter.fragment
        // The dispatcher gets action code 12, the player fragment and this holder.
        ViewUtils.setOnClick(root, ActionDispatcher(12, playerFragment, this))
    }

    override fun bind(data: Any?) {
        when (kind) {
            0 -> {
                val item = data as HistoryRowItem
                val niv = (binding as FrameRelativeBinding).rlAd
                val position = bindingAdapterPosition
                val historyAdapter = adapter as NewsListAdapter
                val activity = historyAdapter.fragment
                try {
                    // bindingAdapterPosition is -1 (NO_POSITION) while the holder is detached, so
                    // such positions and any at or past itemCount return early and leave the ad
                    // view as it was.
                    if (position < 0 || position >= historyAdapter.itemCount) return
                    val now = SystemClock.elapsedRealtime()
                    val indexFromCache = activity.cache.c(position)
                    // Skip reloading an ad that was shown for this row only a short while ago
                    if (item.selected && indexFromCache >= 0) {
                        val ts = (activity.cache.u[indexFromCache] as Number).toLong()
                        // E.g. a stored time 10,000 ms old against a 30,000 ms timeoutMillis
                        // returns early and keeps the current ad view.
                        if (SystemClock.elapsedRealtime() - ts < activity.timeoutMillis) return
                    }
                    // A load starts only when the History_detail_native slot is ready,
                    // isAdInitialized is true and adEnabledFlag is false; otherwise the ad view is
                    // hidden.
                    if (AdController.isNativeReady("History_detail_native") &&
                        BaseApplication.isAdInitialized &&
                        !AdController.adEnabledFlag
                    ) {
                        activity.cache.d(position, now)
                        niv.visibility = View.VISIBLE
                        // The item is marked selected before the load starts, so the next bind
                        // reaches the throttle check whatever the load's outcome, as long as the
                        // cache has an index for this position.
                        item.selected = true
                        try {
                            val nativeAd = AdController.loadNativeAd(
                                historyAdapter.fragment,
                                niv,
                                "History_detail_native",
                                R.layout.native_history_detail_layout,
                                false,
                                ViewActionCallback(niv, 14)
                            )
                            // A null result hides the slot; a returned ad is kept in the
                            // fragment's disposables collection.
                            niv.visibility = if (nativeAd != null) View.VISIBLE else View.GONE
                            if (nativeAd != null) {
                                activity.disposables.add(nativeAd)
                            }
                        } catch (ex: Throwable) {
                            ex.message
                        }
                    } else {
                        niv.visibility = View.GONE
                    }
                } catch (ex: Throwable) {
                    ex.message
                }
            }
            else -> {
                val item = data as ItemType
                bindingAdapterPosition
                val trackAdapter = adapter as TrackDurationAdapter
                // Items of any other ItemType subtype leave the row as it was.
                when (item) {
                    is TrackItem -> {
                        // With a source, the source's iconUrl is shown, or the m3u8 file-type icon
                        // when that URL is empty; without a source, Glide gets displayName as its
                        // image model.
                        val media = item.source
                        if (media != null) {
                            val fragment = trackAdapter.fragment
                            val icon = media.iconUrl
                            if (!icon.isNullOrEmpty()) {
                                val itemBinding = binding as ItemMediaBinding
                                // The icon is decoded as a square of sheetPeekHeight pixels, e.g.
                                // a 200 px peek height requests a 200 by 200 bitmap.
                                val sizePx = fragment.sheetPeekHeight
                                Glide.with(itemBinding.ivIcon)
                                    .load(media.iconUrl)
                                    .override(sizePx, sizePx)
                                    .placeholder(R.drawable.detail_image_placeholder)
                                    .centerCrop()
                                    .into(itemBinding.ivIcon)
                            } else {
                                val itemBinding = binding as ItemMediaBinding
                                val resId = FileTypeIcons.iconFor("m3u8")
                                itemBinding.ivIcon.setImageResource(resId)
                            }
                        } else {
                            val itemBinding = binding as ItemMediaBinding
                            Glide.with(itemBinding.ivIcon)
                                .load(item.displayName)
                                .placeholder(R.drawable.detail_image_placeholder)
                                .centerCrop()
                                .into(itemBinding.ivIcon)
                        }
                        val itemBinding = binding as ItemMediaBinding
                        val playing = itemBinding.lotPlaying
                        // For a TrackItem the indicator compares searchText with displayName,
                        // while the title shows dataPath and the duration comes from updatedAt.
                        playing.visibility = if (trackAdapter.fragment.searchText == item.displayName) View.VISIBLE else View.GONE
                        val title = itemBinding.tvTitle
                        title.text = item.dataPath
                        val duration = TrackDurationAdapter.formatDuration(item.updatedAt)
                        val tv = itemBinding.tvDuration
                        tv.text = duration
                    }
                    is LocalMedia -> {
                        val itemBinding = binding as ItemMediaBinding
                        val imgSize = trackAdapter.fragment.sheetPeekHeight
                        Glide.with(itemBinding.ivIcon)
                            .load(item.dataPath)
                            .placeholder(R.drawable.detail_image_placeholder)
                            .centerCrop()
                            .override(imgSize, imgSize)
                            .into(itemBinding.ivIcon)
                        val playing = itemBinding.lotPlaying
                        // LocalMedia compares searchText with dataPath and shows displayName as
                        // the title, the reverse of the TrackItem branch; its duration comes from
                        // playedAt.
                        playing.visibility = if (trackAdapter.fragment.searchText == item.dataPath) View.VISIBLE else View.GONE
                        val title = itemBinding.tvTitle
                        title.text = item.displayName
                        val duration = TrackDurationAdapter.formatDuration(item.playedAt)
                        val tv = itemBinding.tvDuration
                        tv.text = duration
                    }
                }
            }
        }
    }
}
