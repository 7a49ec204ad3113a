/*
 * Builds and binds the main article row of the news list. onCreateViewHolder inflates the layout,
 * requires ten child views and packs nine of them with the root into a ContentItemBinding.
 * onBindViewHolder fills that binding from the item's news: title, content with a colored trailing
 * label, source icon and name, formatted time, read-state colors, a type badge and a picture whose
 * layout depends on the image's aspect ratio. Because holders are recycled, binding sets line
 * limits, visibility and images on each pass.
 */
package app.news.list

import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageTransform
import com.bumptech.glide.request.RequestOptions
import app.news.bean.NewsItem
import app.settings.BackgroundTask
import settings.SettingsFlags
import app.ui.adapter.ItemDelegate
import app.ui.binding.ContentItemBinding
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import np.NPFog

class ContentItemDelegate(val host: NewsAdapter) : ItemDelegate<NewsItem, ContentItemHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): ContentItemHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView adds the row itself.
        val view = inflater.inflate(NPFog.d(2101684661), parent, false)
        // Every required child has to be present; the id checked last names the missing one.
        var missingId = 2131363165
        val ivImageWh = ViewBindings.findChildViewById<View>(view, 2131363165) as AppCompatImageView?
        if (ivImageWh != null) {
            missingId = 2131363191
            val ivMediaIcon = ViewBindings.findChildViewById<View>(view, 2131363191) as ShapeableImageView?
            if (ivMediaIcon != null) {
                missingId = 2131363206
                val ivPic = ViewBindings.findChildViewById<View>(view, 2131363206) as ShapeableImageView?
                if (ivPic != null) {
                    missingId = 2131363244
                    val ivType = ViewBindings.findChildViewById<View>(view, 2131363244) as AppCompatImageView?
                    if (ivType != null) {
                        missingId = 2131363761
                        // This RelativeLayout is only checked for presence; the binding does not
                        // receive it.
                        if ((ViewBindings.findChildViewById<View>(view, 2131363761) as RelativeLayout?) != null) {
                            missingId = 2131364094
                            val tvContent = ViewBindings.findChildViewById<View>(view, 2131364094) as TextView?
                            if (tvContent != null) {
                                missingId = 2131364151
                                val tvMediaName = ViewBindings.findChildViewById<View>(view, 2131364151) as TextView?
                                if (tvMediaName != null) {
                                    missingId = 2131364206
                                    val tvTime = ViewBindings.findChildViewById<View>(view, 2131364206) as TextView?
                                    if (tvTime != null) {
                                        missingId = 2131364256
                                        val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?
                                        if (tvTitle != null) {
                                            missingId = 2131364318
                                            val line = ViewBindings.findChildViewById<View>(view, 2131364318)
                                            if (line != null) {
                                                val binding = ContentItemBinding(
                                                    view as LinearLayout, ivImageWh, ivMediaIcon, ivPic,
                                                    ivType, tvContent, tvMediaName, tvTime, tvTitle, line
                                                )
                                                return ContentItemHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names the first child that was
        // absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: ContentItemHolder,
        position: Int,
        item: NewsItem?,
    ) {
        // Without an item or its news the method returns before touching any view, so the holder
        // keeps whatever a previous bind put there.
        val news = item?.news ?: return
        // When the last position is bound, the host's optional headerBinder callback runs before
        // this row is filled.
        if (position == host.itemCount - 1) {
            val binder = host.headerBinder
            if (binder != null) binder()
        }
        val binding = holder.binding
        // Reset to three lines on every bind because the no-image path below lowers it to two, and
        // a recycled holder would otherwise keep that.
        binding.tvTitle.setMaxLines(3)
        binding.tvTitle.setText(news.headline)
        val context = host.getContext()
        val showAllText = context.getString(NPFog.d(2103060731))
        // A null content yields just "..." followed by the label; e.g. content "Rain" with label L
        // gives "Rain...L". lastIndexOf picks the trailing label even if the content itself
        // contains the label text.
        val contentText = (news.content ?: "") + "..." + showAllText
        val spannable = SpannableString(contentText)
        // The span covers the last occurrence of the label. The string always ends with the
        // label, so start is at least 0.
        val start = contentText.lastIndexOf(showAllText)
        if (start >= 0) {
            // Only the label is colored; exclusive ends keep text inserted at either edge from
            // taking the span's color.
            spannable.setSpan(
                ForegroundColorSpan(host.getContext().getColor(NPFog.d(2102274869))),
                start,
                start + showAllText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvContent.setText(spannable)
        // If Glide cannot start a request, for example for a context it cannot use, the same
        // fallback background is set as for a missing icon.
        try {
            if (news.mediaIcon.isNullOrEmpty()) {
                // Clearing cancels any earlier load aimed at this recycled view, so an old icon
                // cannot arrive after the fallback background is shown.
                Glide.with(host.getContext()).clear(binding.ivMediaIcon)
                binding.ivMediaIcon.setBackgroundResource(2131099782)
            } else {
                Glide.with(host.getContext()).load(news.mediaIcon).into(binding.ivMediaIcon)
            }
        } catch (e: Throwable) {
            binding.ivMediaIcon.setBackgroundResource(2131099782)
        }
        binding.tvMediaName.text = news.mediaName
        // The time text starts with a middle-dot separator, followed by SettingsFlags.formatTime
        // applied to the publish time.
        binding.tvTime.text = " · " + SettingsFlags.formatTime(news.publishTime, host.getContext())

        // 设置文本颜色（已读/未读）
        val textColor = if (news.isRead) 2131100521 else 2131100519
        // The sub text is one step dimmer than the title: the unread sub text uses the same color
        // resource as the read title.
        val subTextColor = if (news.isRead) 2131100523 else 2131100521
        binding.tvTitle.setTextColor(ContextCompat.getColor(host.getContext(), textColor))
        binding.tvMediaName.setTextColor(ContextCompat.getColor(host.getContext(), subTextColor))
        binding.tvTime.setTextColor(ContextCompat.getColor(host.getContext(), subTextColor))

        // 设置图标类型
        when (news.contentType) {
            // Only content types 3 and 4 show the badge, each with its own drawable; any other
            // value hides it with GONE so it takes no space.
            3 -> {
                binding.ivType.setImageResource(2131232620)
                binding.ivType.setVisibility(View.VISIBLE)
            }

            4 -> {
                binding.ivType.setImageResource(2131231437)
                binding.ivType.setVisibility(View.VISIBLE)
            }

            else -> binding.ivType.setVisibility(View.GONE)
        }

        // 设置图片显示
        if (news.displayImage.isNullOrEmpty()) {
            // Types 3 and 4 keep the picture slot visible even without an image URL; other types
            // drop it and give the title two lines instead of three.
            if (news.contentType == 3 || news.contentType == 4) {
                binding.ivPic.visibility = View.VISIBLE
            } else {
                binding.ivPic.visibility = View.GONE
                binding.tvTitle.setMaxLines(2)
            }
            // The ratio frame is hidden whenever the article has no image.
            binding.ivImageWh.visibility = View.GONE
        } else {
            // 加载图片
            binding.ivPic.setVisibility(View.VISIBLE)

            // A missing ratio or one above 1.0 takes the cropped path. For example, 1.5 loads a
            // center-cropped image into ivPic, while 0.75 shows ivImageWh and defers sizing to
            // BackgroundTask.
            val ratio = news.parseImageRatio()
            if (ratio == null || ratio > 1.0f) {
                binding.ivImageWh.setVisibility(View.GONE)
                // If the load cannot be started, ivPic is left as it was.
                try {
                    Glide.with(host.getContext()).load(news.displayImage).centerCrop().placeholder(2131232171)
                        .error(2131232171).into(binding.ivPic)
                } catch (e: Throwable) {
                }
            } else {
                binding.ivImageWh.setVisibility(View.VISIBLE)
                // Cleared so a recycled holder does not show the previous article's drawable while
                // the new one loads.
                binding.ivImageWh.setImageDrawable(null)
                try {
                    Glide.with(host.getContext()).load(news.displayImage)
                        .placeholder(ColorDrawable(ContextCompat.getColor(host.getContext(), 2131099782)))
                        .error(ColorDrawable(ContextCompat.getColor(host.getContext(), 2131099782)))
                        .apply(RequestOptions.bitmapTransform(ImageTransform())).into(binding.ivPic)
                } catch (e: Throwable) {
                }
                // Runs BackgroundTask once, just before ivImageWh next draws, when its measured
                // size is available; the task receives the ratio, binding, host and news.
                OneShotPreDrawListener.add(
                    binding.ivImageWh,
                    BackgroundTask(binding.ivImageWh, binding, ratio, host, news, 4)
                )
            }
        }
    }
}
