/*
 * Renders a news article row for NewsListAdapter: title, source icon and name, relative time, a
 * content type badge and an optional picture. Text colours switch on the article's read state. The
 * picture path depends on the image ratio: either a plain centre-cropped load, or a transformed
 * load plus a one-shot pre-draw task that works on ivImageWh once it is measured. Holders are
 * recycled, so on every path through a non-null article the title line count and the visibility of
 * the badge and both image views are set again.
 */
package app.news.list

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemDelegate
import settings.SettingsFlags
import app.image.ImageTransform
import com.bumptech.glide.request.RequestOptions
import app.news.bean.NewsItem
import app.settings.BackgroundTask
import app.ui.binding.NewsItemBinding
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide

class NewsItemViewFactory(
    val adapter: NewsListAdapter
) : ItemDelegate {

    override fun createViewHolder(context: Context, root: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = NewsItemBinding.inflate(inflater, root)
        return NewsItemViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val vHolder = holder as NewsItemViewHolder
        val data = item as NewsItem?
        val binding = vHolder.binding
        // Here item names the adapter, which supplies the Context for Glide and colours, and the
        // item count for the divider.
        val item = this.adapter

        data?.news?.let {
            // Reset to 3 on every bind, because the no-image branch below lowers it to 2 on a
            // holder that may be reused.
            binding.tvTitle.setMaxLines(3)
            binding.tvTitle.setText(it.headline)

            if (!it.mediaIcon.isNullOrEmpty()) {
                val glide1 = Glide.with(item.getContext())
                val glide2 = glide1.load(it.mediaIcon)
                val glide3 = glide2.into(binding.ivMediaIcon)
            } else {
                binding.ivMediaIcon.setBackgroundResource(2131099782)
            }

            binding.tvMediaName.setText(it.mediaName)
            val dateFormat = " · " + SettingsFlags.formatTime(it.publishTime, item.getContext())
            binding.tvTime.setText(dateFormat)
            // Each colour moves one step on read articles: a read title takes the colour an unread
            // row uses for source and time, and read source and time take a further colour.
            var color = if (it.isRead) 2131100521 else 2131100519
            var context = item.getContext()
            color = ContextCompat.getColor(context, color)
            binding.tvTitle.setTextColor(color)
            color = if (it.isRead) 2131100523 else 2131100521
            context = item.getContext()
            color = ContextCompat.getColor(context, color)
            binding.tvMediaName.setTextColor(color)
            color = if (it.isRead) 2131100523 else 2131100521
            context = item.getContext()
            color = ContextCompat.getColor(context, color)
            binding.tvTime.setTextColor(color)

            // Content types 3 and 4 each get their own badge icon; every other type hides the
            // badge.
            when (it.contentType) {
                3 -> {
                    binding.ivType.setImageResource(2131232620)
                    binding.ivType.visibility = View.VISIBLE
                }

                4 -> {
                    binding.ivType.setImageResource(2131231437)
                    binding.ivType.visibility = View.VISIBLE
                }

                else -> {
                    binding.ivType.visibility = View.GONE
                }
            }
            if (!it.displayImage.isNullOrEmpty()) {
                binding.ivPic.visibility = View.VISIBLE
                val parseImageRatio = it.parseImageRatio()
                // A missing ratio, or one above 1, uses the plain centre-cropped load and hides
                // ivImageWh. Ratios up to and including 1, such as 0.75 or exactly 1, take the
                // other branch.
                if (parseImageRatio == null || parseImageRatio > 1f) {
                    binding.ivImageWh.visibility = View.GONE
                    val glide1 = Glide.with(item.getContext())
                    val glide2 = glide1.load(it.displayImage)
                    val request = glide2.centerCrop()
                    val f2 = request.placeholder(2131232171)
                    val load = f2.error(2131232171)
                    load.into(binding.ivPic)
                } else {
                    binding.ivImageWh.visibility = View.VISIBLE
                    // Clears any drawable left over from the holder's previous row before the new
                    // load starts.
                    binding.ivImageWh.setImageDrawable(null)
                    val glide1 = Glide.with(item.getContext())
                    val glide2 = glide1.load(it.displayImage)
                    val colorDrawable = ColorDrawable(ContextCompat.getColor(item.getContext(), 2131099782))
                    val request = glide2.placeholder(colorDrawable)
                    val colorDrawable2 = ColorDrawable(ContextCompat.getColor(item.getContext(), 2131099782))
                    val request2 = request.error(colorDrawable2)
                    val transform = ImageTransform()
                    val options = RequestOptions.bitmapTransform(transform)
                    val load = request2.apply(options)
                    load.into(binding.ivPic)
                    binding.ivImageWh.let { view ->
                        view.let { v ->
                            val fn = BackgroundTask(v, binding, parseImageRatio, item, it, 1)
                            // The task runs once, just before ivImageWh is next drawn, when its
                            // size is known. It receives the view, binding, ratio, adapter and
                            // article.
                            OneShotPreDrawListener.add(v, fn)
                        }
                    }
                }
            } else {
                // Without an image, types 3 and 4 keep ivPic shown; other types hide it and limit
                // the title to two lines.
                if (3 == it.contentType || 4 == it.contentType) {
                    binding.ivPic.visibility = View.VISIBLE
                } else {
                    binding.ivPic.visibility = View.GONE
                    binding.tvTitle.maxLines = 2
                }
                binding.ivImageWh.visibility = View.GONE
            }
        }
        // The divider is hidden only on the row at itemCount - 2; with 10 rows, that is position
        // 8. This line runs even when the item or its article is null.
        binding.vLine.visibility = if (holder.bindingAdapterPosition != (item.itemCount - 2))
            View.VISIBLE else View.GONE
    }
}
