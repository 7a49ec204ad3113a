/*
 * Base view holder for a short-video item: it binds the shared controls, while subclasses supply
 * the layout through binding and implement the playback methods. bindItem stores the item weakly,
 * loads the source icon and cover image with Glide, and wires the holder's flags and the item's
 * like state to ViewStateBinder observers. It also attaches the touch and click handlers. Playback
 * code updates the flags and reads them back, for example in refreshSeekBarStyle. recycle clears
 * both images, sets the cover and loading flags back to true, then calls the subclass's
 * onBecomeVisible.
 */
package app.player.ui

import app.ext.setOnClick
import com.peldevo.web.smart.browser.R

import androidx.core.content.ContextCompat
import androidx.media3.common.C

import android.graphics.drawable.ColorDrawable
import app.adapters.ActionDispatcher
import app.search.FunctionObserverWrapper
import app.search.MiscQuery
import app.ui.FlagStore
import app.ui.SingleEventLiveData
import app.ui.TouchListener
import app.ui.binding.VideoControlsBinding
import app.view.ViewUtils
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.request.RequestOptions
import app.image.ImageTransform
import com.bumptech.glide.Glide
import np.NPFog
import ui.grid.BaseViewHolder
import androidx.viewbinding.ViewBinding as LayoutBinding
import java.lang.ref.WeakReference

abstract class MediaViewHolder(binding: LayoutBinding) : BaseViewHolder(binding) {
    abstract fun binding(): VideoControlsBinding
    /**
     * Held weakly so the holder does not keep the item alive; item returns null once the item has
     * been collected.
     */
    var itemRef: WeakReference<ShortItemState>? = null

    val item: ShortItemState? get() = itemRef?.get()
    val placeholderColor: Int = ContextCompat.getColor(itemView.context, R.color.theme_grey)
    /**
     * PlayerViewHolder clears this on the first start after onBecomeVisible, so its play event is
     * logged once per cycle.
     */
    var firstPlay = true
    val mediaReady: FlagStore = FlagStore()
    val showCover: FlagStore = FlagStore(true)
    val loading: FlagStore = FlagStore(true)
    /**
     * Starts as true; refreshSeekBarStyle casts its value to Boolean, so it must hold a Boolean
     * whenever that runs.
     */
    val playing: SingleEventLiveData = SingleEventLiveData(true)
    val paused: FlagStore = FlagStore(false)

    override fun recycle() {
        binding().ivCover.setImageDrawable(null)
        binding().ivPic.setImageDrawable(null)
        showCover.value = true
        loading.value = true
        onBecomeVisible()
    }

    open fun bindItem(item: ShortItemState) {
        itemRef = WeakReference(item)
        val entity = item.entity

        // Load media source icon
        val ivMediaSource = binding().ivMediaSource
        val mediaIcon = entity.mediaIcon
        // A null or empty icon URL, or a failure starting Glide, falls back to a plain
        // placeholder-colour background.
        if (!mediaIcon.isNullOrEmpty()) {
            try {
                Glide.with(ivMediaSource)
                    .load(entity.mediaIcon)
                    .placeholder(ColorDrawable(placeholderColor))
                    .error(ColorDrawable(placeholderColor))
                    .into(ivMediaSource)
            } catch (ignored: Throwable) {
                ivMediaSource.setBackgroundColor(placeholderColor)
            }
        } else {
            ivMediaSource.setBackgroundColor(placeholderColor)
        }

        // Load cover image
        val ivPic = binding().ivPic
        val ivCover = binding().ivCover
        val imageUrl = entity.displayImage

        if (imageUrl.isNullOrEmpty()) {
            // With no image, ivPic stays visible (0 is View.VISIBLE) only for content types 3 and
            // 4 and is otherwise gone (8 is View.GONE); the cover is hidden in both cases.
            if (3 != entity.contentType && entity.contentType != 4) {
                ivPic.setVisibility(8)
            } else {
                ivPic.setVisibility(0)
            }
            ivCover.setVisibility(8)
        } else {
            ivPic.setVisibility(0)

            val imageRatio = entity.parseImageRatio()
            // A missing ratio or one above 1 shows only ivPic, centre-cropped; a ratio of 1 or
            // below also shows the cover and loads ivPic through ImageTransform.
            if (imageRatio == null || imageRatio > 1.0f) {
                ivCover.setVisibility(8)
                try {
                    Glide.with(ivPic)
                        .load(imageUrl)
                        .centerCrop()
                        .placeholder(R.drawable.bg_short_article)
                        .error(R.drawable.bg_short_article)
                        .into(ivPic)
                } catch (ignored: Throwable) {}
            } else {
                ivCover.setVisibility(0)
                ivCover.setImageDrawable(null)
                try {
                    Glide.with(ivPic)
                        .load(imageUrl)
                        .placeholder(ColorDrawable(placeholderColor))
                        .error(ColorDrawable(placeholderColor))
                        .apply(RequestOptions.bitmapTransform(ImageTransform()))
                        .into(ivPic)
                } catch (ignored: Throwable) {}
                // ivCover has no height until it is laid out, so its sizing and load wait for the
                // next pre-draw pass and run once; with height 640 and ratio 0.5 it becomes 320
                // wide.
                OneShotPreDrawListener.add(ivCover, DeferredImageUpdate(ivCover, ivCover, imageRatio, imageUrl))
            }
        }

        // State observers

        mediaReady.observe(this, FunctionObserverWrapper(9, ViewStateBinder(0, this)))
        showCover.observe(this, FunctionObserverWrapper(9, ViewStateBinder(2, this)))
        loading.observe(this, FunctionObserverWrapper(9, ViewStateBinder(3, this)))
        paused.observe(this, FunctionObserverWrapper(9, ViewStateBinder(4, this)))
        playing.observe(this, FunctionObserverWrapper(9, ViewStateBinder(5, this)))

        binding().tvMediaName.setText(entity.mediaName)
        binding().tvHeadline.setText(entity.headline)

        val touchTarget = binding().touch
        val touchListener = TouchListener(touchTarget)
        touchListener.singleTapAction = ViewStateBinder(6, this)
        touchListener.doubleTapAction = MiscQuery(27)
        binding().touch.setOnTouchListener(touchListener)
        // Like clicks go through MediaClickHandler kind 2, which toggles the like on the item; the
        // resulting icon, liked state and count come back through the three observers below.
        binding().llLike.setOnClick(MediaClickHandler(item, 2))
        item.likeIconState.observe(this, FunctionObserverWrapper(9, ViewStateBinder(7, this)))
        item.likedState.observe(this, FunctionObserverWrapper(9, ViewStateBinder(8, this)))
        item.countLabel.observe(this, FunctionObserverWrapper(9, ViewStateBinder(1, this)))

        binding().llMore.setOnClick(MediaClickHandler(item, 0))

        binding().llMedia.setOnClick(ActionDispatcher(5, this, item))
    }

    abstract fun startPlayback()
    abstract fun pausePlayback()
    abstract fun resumePlayback()
    abstract fun togglePlayback()
    abstract fun onBecomeVisible()

    /**
     * Swaps the seek bar's progress and thumb drawables between a playing set and a not-playing
     * set.
     */
    fun updateSeekBarStyle(isPlaying: Boolean) {
        if (isPlaying) {
            binding().seek.setProgressDrawable(itemView.context.getDrawable(NPFog.d(2101357863)))
            binding().seek.setThumb(itemView.context.getDrawable(NPFog.d(2101357860)))
        } else {
            binding().seek.setProgressDrawable(itemView.context.getDrawable(NPFog.d(2101357862)))
            binding().seek.setThumb(itemView.context.getDrawable(NPFog.d(2101357859)))
        }
    }

    companion object {
        @JvmStatic
        fun refreshSeekBarStyle(holder: MediaViewHolder) {
            // Reads the current playing flag so the style matches playback again when a drag ends.
            val isPlaying = holder.playing.value as Boolean
            holder.updateSeekBarStyle(isPlaying)
        }

        /**
         * Formats a millisecond position as mm:ss, or as h:mm:ss from one hour up, keeping a
         * leading minus for negative values.
         */
        @JvmStatic
        fun formatTime(ms: Long): String {
            // C.TIME_UNSET (Long.MIN_VALUE + 1) is shown as zero.
            var millis = if (ms == C.TIME_UNSET) 0L else ms
            val sign = if (millis < 0) "-" else ""
            millis = Math.abs(millis)
            // Adding 500 before dividing rounds to the nearest second: 3,725,400 ms gives 3725 s
            // and "1:02:05", and -1,500 ms gives 2 s and "-00:02".
            millis += 500
            val totalSeconds = millis / 1000
            val seconds = totalSeconds % 60L
            val minutes = (totalSeconds / 60L) % 60L
            val hours = totalSeconds / 3600L
            return if (hours > 0)
                String.format(
                    "%s%d:%02d:%02d", sign, hours, minutes, seconds)
            else
                String.format(
                    "%s%02d:%02d", sign, minutes, seconds)
        }
    }
}
