/*
 * Turns NewsAdapter's NewsItem rows into DividerItemHolderAlt holders. Creation looks up seven
 * required children and fails on the first one missing. Binding fills title, source, time, badge
 * and pictures from item.news. The picture path chooses between a centre-cropped load and a
 * transformed load, and the transformed load is followed by a BackgroundTask on ivImageWh that
 * runs once before its next draw. Glide requests are cleared when a URL is absent, so recycled
 * rows drop earlier pictures.
 */
package app.news.list

import app.news.bean.NewsItem
import com.peldevo.web.smart.browser.R

import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DividerItemBinding
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.adapters.ItemDelegate
import np.NPFog
import app.image.ImageTransform
import com.bumptech.glide.request.RequestOptions
import app.settings.BackgroundTask
import androidx.core.view.OneShotPreDrawListener
import app.ext.setOnClick

/**
 * Binds NewsItem rows for NewsAdapter with the same picture rules as NewsItemDelegate,
 * reading from item.news, which may be null.
 */
class ImageNewsDelegate(
    val host: NewsAdapter
) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684662), parent, false)
        // Id reported if a required child view is missing
        var missingId = 2131363165
        // Lookups run in order, each first recording its id in missingId, so the thrown message
        // names the first child not found.
        val ivImageWh = ViewBindings.findChildViewById<View>(view, 2131363165) as AppCompatImageView?
        if (ivImageWh != null) {
            missingId = 2131363191
            val ivImage = ViewBindings.findChildViewById<View>(view, 2131363191) as ShapeableImageView?
            if (ivImage != null) {
                missingId = 2131363206
                val ivPic = ViewBindings.findChildViewById<View>(view, 2131363206) as ShapeableImageView?
                if (ivPic != null) {
                    missingId = 2131363244
                    val ivType = ViewBindings.findChildViewById<View>(view, 2131363244) as AppCompatImageView?
                    if (ivType != null) {
                        missingId = 2131364152
                        val tvSource = ViewBindings.findChildViewById<View>(view, 2131364152) as TextView?
                        if (tvSource != null) {
                            missingId = 2131364168
                            val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364168) as TextView?
                            if (tvTitle != null) {
                                missingId = 2131364206
                                val tvTime = ViewBindings.findChildViewById<View>(view, 2131364206) as TextView?
                                if (tvTime != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val binding = DividerItemBinding(
                                        view as ConstraintLayout, ivImageWh, ivImage, ivPic, ivType, tvSource,
                                        tvTitle, tvTime, 1
                                    )
                                    return DividerItemHolderAlt(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as DividerItemHolderAlt
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // last.
        item as NewsItem?
        if (item == null) return

        // The tap reads bindingAdapterPosition when it fires, so it reports the row's current
        // position even after items have moved.
        val binding = holder.binding
        // The row's tap opens its article (the reader's open handler).
        binding.root.setOnClick { host.onItemAction(holder.bindingAdapterPosition) }

        // 绑定数据
        val news = item.news
        // With news null, every text is set to null, which a TextView shows as empty.
        binding.tvTitle.text = news?.headline
        binding.tvSource.text = news?.mediaName
        binding.tvTime.text = news?.getPublishLabel(host.context)

        val mediaIcon = news?.mediaIcon
        if (mediaIcon.isNullOrEmpty()) {
            // Clearing cancels any pending load into this recycled view before the placeholder
            // colour is applied.
            Glide.with(host.context).clear(binding.ivImage)
            binding.ivImage.setBackgroundResource(R.color.image_placeholder_bg)
        } else {
            Glide.with(host.context)
                .load(news?.mediaIcon)
                .into(binding.ivImage)
        }

        // The badge follows item.style, while the picture rules below follow news.contentType.
        when(item.style) {
            3 -> {
                binding.ivType.setImageResource(R.drawable.ic_review_14)
                binding.ivType.visibility = View.VISIBLE
            }
            4 -> {
                binding.ivType.setImageResource(R.drawable.ic_video_14)
                binding.ivType.visibility = View.VISIBLE
            }
            else -> {
                binding.ivType.visibility = View.GONE
            }
        }


        val displayImage = news?.displayImage
        if (displayImage.isNullOrEmpty()) {
            Glide.with(host.context).clear(binding.ivPic)
            // With no picture, ivPic stays visible only for content types 3 and 4; a null news
            // fails both tests and hides it.
            if (news?.contentType == 3 || news?.contentType == 4) {
                binding.ivPic.visibility = View.VISIBLE
            } else  {
                binding.ivPic.visibility = View.GONE
            }
            binding.ivImageWh.visibility = View.GONE
        } else {
            // Any picture URL makes ivPic visible; the ratio then decides how the image is loaded.
            binding.ivPic.visibility = View.VISIBLE
            val ratio = news?.parseImageRatio()
            // A null ratio or one above 1 takes the cropped path, so 1.5 crops, while exactly 1.0
            // or 0.75 takes the ivImageWh path below.
            if (ratio == null || ratio > 1f) {
                binding.ivImageWh.visibility = View.GONE
                try {
                    Glide.with(host.context)
                        .load(news?.displayImage)
                        .centerCrop()
                        .placeholder(R.drawable.ic1_default_banner)
                        .error(R.drawable.ic1_default_banner)
                        .into(binding.ivPic)
                } catch (e: Throwable) {
                }
            } else {
                binding.ivImageWh.visibility = View.VISIBLE
                // ivImageWh is emptied so a recycled row shows no old drawable before the deferred
                // task runs.
                binding.ivImageWh.setImageDrawable(null)
                try {
                    Glide.with(host.context)
                        .load(news?.displayImage)
                        .placeholder(ColorDrawable(ContextCompat.getColor(host.context, R.color.image_placeholder_bg)))
                        .error(ColorDrawable(ContextCompat.getColor(host.context, R.color.image_placeholder_bg)))
                        .apply(RequestOptions.bitmapTransform(ImageTransform()))
                        .into(binding.ivPic)
                } catch (e: Throwable) {
                }
                // OneShotPreDrawListener runs BackgroundTask once, just before ivImageWh's next
                // draw, when layout has given it a size, then removes itself.
                OneShotPreDrawListener.add(binding.ivImageWh, BackgroundTask(binding.ivImageWh, binding, ratio, host, item, 3))
            }
        }
    }
}
