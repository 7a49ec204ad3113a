/*
 * Turns a mixed list of typed rows into the download screen's RecyclerView: date headers, download
 * entries, a recommendation strip and an empty-state filler. getItemViewType reads each item's
 * ItemType.type, onCreateViewHolder inflates and checks the matching layout, and onBindViewHolder
 * fills the holder. Type 1 rows split on whether the TrackItem has a source, and every visibility
 * is set explicitly because holders are recycled. The adapter's recommendHeight is shared between
 * rows: binding the type 2 row stores the strip's pixel height, and binding the type 3 row
 * subtracts it from the list height. The strip's bind therefore has to run first for the filler to
 * get the right size.
 */
package app.download.list

import app.files.FileTypeUtils

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.adapters.ItemType
import app.adapters.TrackItem
import app.api.IconLink
import app.billing.AppHelper
import app.billing.ScreenUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop as ImageTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornerTransformation
import app.media.VideoCategory
import app.media.ImageCategory
import app.ui.binding.DownloadListBinding
import app.ui.binding.ItemDownloadEmptyBinding
import app.ui.binding.ItemDownloadBinding
import app.ui.binding.ItemRecommendBinding
import app.ui.binding.ItemSelectBinding
import app.ui.popup.InflaterUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.peldevo.web.smart.browser.ui.base.widget.CircleProgress
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.google.android.material.imageview.ShapeableImageView

import java.io.File

import np.NPFog

/**
 * Keeps the owning activity so bound rows can read its search keyword, paddings, colours and root
 * binding; holders are given this adapter and reach the activity through it.
 */
class DownloadListAdapter(val activity: DownloadListActivity) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Every list element must implement ItemType; any other element throws ClassCastException
     * here, before a holder is created.
     */
    override fun getItemViewType(position: Int, list: List<Any>): Int {
        val item = list[position] as ItemType
        return item.type
    }

    override
    /**
     * Builds a holder per view type: 0, 2 and 3 have their own layouts, and every other value,
     * including 1, gets the download row. Each branch looks up its required children one by one
     * and sets missingId before each lookup, so when a child is absent the thrown
     * NullPointerException names the first id that failed.
     */
    fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {
            // Header row: needs a divider and a title, and its root must be a LinearLayout or the
            // cast throws.
            val view = InflaterUtils.inflate(parent, 2131558896, parent, false)
            var missingId = 2131362701
            val divider = ViewBindings.findChildViewById<View>(view, 2131362701)
            if (divider != null) {
                missingId = 2131364256
                val tvTitle = ViewBindings.findChildViewById(view, 2131364256) as TextView?
                if (tvTitle != null) {
                    val root = view as LinearLayout
                    val headerBinding = ItemSelectBinding(root, divider, tvTitle)
                    return DownloadItemViewHolder2(root).apply {
                        binding = headerBinding
                    }
                }
            }
            // Reached only when a lookup returned null; missingId still holds that lookup's id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == 2) {
            // Recommendation row; its nested RecyclerView goes into the binding and later receives
            // recommendList.
            val view = InflaterUtils.inflate(parent, 2131558897, parent, false)
            var missingId = 2131363175
            val ivIcon = ViewBindings.findChildViewById(view, 2131363175) as AppCompatImageView?
            if (ivIcon != null) {
                missingId = 2131363364
                val recommendLayout = ViewBindings.findChildViewById(view, 2131363364) as LinearLayout?
                if (recommendLayout != null) {
                    missingId = 2131363800
                    val rvRecommend = ViewBindings.findChildViewById(view, 2131363800) as RecyclerView?
                    if (rvRecommend != null) {
                        val root = view as LinearLayout
                        return DownloadInfoViewHolder(
                            this,
                            ItemRecommendBinding(root, ivIcon, recommendLayout, rvRecommend)
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else if (viewType == 3) {
            // Empty-state row, whose emptyLayout height is set during binding rather than here.
            val view = InflaterUtils.inflate(parent, 2131558894, parent, false)
            var missingId = 2131363303
            val emptyLayout = ViewBindings.findChildViewById(view, 2131363303) as LinearLayout?
            if (emptyLayout != null) {
                missingId = 2131364122
                val tvTips = ViewBindings.findChildViewById(view, 2131364122) as TextView?
                if (tvTips != null) {
                    val root = view as LinearLayout
                    return HelpViewHolder(
                        this,
                        ItemDownloadEmptyBinding(root, emptyLayout, tvTips)
                    )
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        } else {
            // Download row: thirteen children are looked up in order, and the root must be a
            // RelativeLayout.
            val view = InflaterUtils.inflate(parent, 2131558893, parent, false)
            var missingId = 2131362828
            val flProgress = ViewBindings.findChildViewById(view, 2131362828) as FrameLayout?
            if (flProgress != null) {
                missingId = 2131363132
                val ivDownload = ViewBindings.findChildViewById(view, 2131363132) as AppCompatImageView?
                if (ivDownload != null) {
                    missingId = 2131363156
                    val ivIcon = ViewBindings.findChildViewById(view, 2131363156) as ShapeableImageView?
                    if (ivIcon != null) {
                        missingId = 2131363194
                        val ivMore = ViewBindings.findChildViewById(view, 2131363194) as AppCompatImageView?
                        if (ivMore != null) {
                            missingId = 2131363207
                            val ivState = ViewBindings.findChildViewById(view, 2131363207) as AppCompatImageView?
                            if (ivState != null) {
                                missingId = 2131363345
                                // This LinearLayout only has to exist; it is not stored in the
                                // binding.
                                if ((ViewBindings.findChildViewById(view, 2131363345) as LinearLayout?) != null) {
                                    missingId = 2131363726
                                    val progress = ViewBindings.findChildViewById(view, 2131363726) as CircleProgress?
                                    if (progress != null) {
                                        missingId = 2131363727
                                        val progressBar = ViewBindings.findChildViewById(view, 2131363727) as ProgressBar?
                                        if (progressBar != null) {
                                            missingId = 2131364104
                                            val tvDuration = ViewBindings.findChildViewById(view, 2131364104) as TextView?
                                            if (tvDuration != null) {
                                                missingId = 2131364226
                                                val tvSize = ViewBindings.findChildViewById(view, 2131364226) as TextView?
                                                if (tvSize != null) {
                                                    missingId = 2131364229
                                                    val tvStatus = ViewBindings.findChildViewById(view, 2131364229) as TextView?
                                                    if (tvStatus != null) {
                                                        missingId = 2131364256
                                                        val tvTitle = ViewBindings.findChildViewById(view, 2131364256) as TextView?
                                                        if (tvTitle != null) {
                                                            missingId = 2131364315
                                                            val viewLine = ViewBindings.findChildViewById<View>(view, 2131364315)
                                                            if (viewLine != null) {
                                                                val root = view as RelativeLayout
                                                                return DownloadViewHolder(
                                                                    this,
                                                                    ItemDownloadBinding(
                                                                        root, flProgress, ivDownload, ivIcon, ivMore,
                                                                        ivState, progress, progressBar, tvDuration,
                                                                        tvSize, tvStatus, tvTitle, viewLine
                                                                    )
                                                                )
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
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * Pixel height of the recommendation strip from its latest bind: 0 when hidden, 151 dp
     * converted to pixels when shown. The empty-state row subtracts it from the list height.
     */
    var recommendHeight = 0
    /**
     * Items for the nested recommendation list; null or empty hides the strip the next time the
     * type 2 row binds.
     */
    var recommendList: ArrayList<IconLink>? =  null

    /**
     * Dispatches on the item's own type rather than the holder's view type, and casts the holder
     * to the class onCreateViewHolder builds for that type. A null item leaves the recycled holder
     * unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, `data`: Any?) {
        val itemType = data as ItemType?
        if (itemType != null) {
            // Date header: the DateHeader's time is turned into text by
            // AppHelper.formatRelativeDate using the row's context.
            if (itemType.type == 0) {
                (holder as DownloadItemViewHolder2).binding.tvTitle.text =
                    AppHelper.formatRelativeDate(
                        (data as DateHeader).time,
                        holder.itemView.context
                    )
            } else if (itemType.type == 1) {
                // A type 1 item that is not a TrackItem is skipped and the holder is left
                // unchanged.
                val item = data as? TrackItem ?: return
                val itemHolder = holder as DownloadViewHolder
                val binding = itemHolder.binding
                val adapter = itemHolder.adapter
                // The separator is hidden on the first row and on any row directly after a date
                // header, so each section starts without a line. For example, items [header,
                // track, track] hide it at position 1 and show it at position 2.
                if (position == 0 || (adapter.items[position - 1] as ItemType).type == 0) {
                    binding.viewLine.visibility = View.GONE
                } else {
                    binding.viewLine.visibility = View.VISIBLE
                }
                val activity = adapter.activity
                // With a search active, the first case-sensitive match of the keyword in dataPath
                // is coloured; keyword "cat" in "my_cat.mp4" gives index 3 and a span from 3 to 6.
                // With no match the title is still set, as an uncoloured SpannableString.
                if (activity.searchKeyword.isNotEmpty()) {
                    val builder = SpannableString(item.dataPath)
                    val index = item.dataPath.orEmpty().indexOf(activity.searchKeyword, 0, false)
                    if (index != -1) builder.setSpan(
                        ForegroundColorSpan(activity.getColor(NPFog.d(2102274869))),
                        index,
                        index + activity.searchKeyword.length,
                        33
                    )
                    binding.tvTitle.text = builder
                } else {
                    binding.tvTitle.text = item.dataPath
                }

                // A recycled holder may still show the progress bar from an earlier bind, so it
                // starts hidden and only the branches below turn it back on.
                binding.progressBar.visibility = View.GONE
                val `in` = item.source
                // Items with a source take this path, with the icon from the source's iconUrl and
                // a layout chosen by item.level. Items without one use category thumbnails and
                // byte counts in the else branch.
                if (`in` != null) {

                    // A zero or negative duration hides the label instead of showing a zero time;
                    // the branch without a source applies the same rule.
                    if (item.duration <= 0L) {
                        binding.tvDuration.visibility = View.GONE
                    } else {
                        binding.tvDuration.visibility = View.VISIBLE
                        binding.tvDuration.text = AppHelper.formatDuration(item.duration)
                    }

                    val icon = binding.ivIcon
                    binding.progress.setProgress(item.pos.toFloat())
                    // A fully progressed item is promoted to level 4 on the TrackItem itself, and
                    // the change outlives this bind. For example, pos 100 with level 2 becomes
                    // level 4, so the state check below picks the finished layout.
                    if (item.pos == 100 && item.level != 4) {
                        item.level = 4
                    }
                    val url = `in`.iconUrl
                    // With no icon URL, any pending Glide request on the view is cleared before
                    // the fallback type icon is set, so a late load started for an earlier item
                    // cannot replace it.
                    if (url.isNullOrEmpty()) {
                        Glide.with(icon).clear(icon)
                        icon.setImageResource(FileTypeUtils.getTypeIcon("m3u8"))
                    } else {
                        // The remote icon is decoded at largePadding by largePadding,
                        // center-cropped, then rounded by smallPadding.
                        Glide.with(icon).load(url)
                            .override(
                                activity.largePadding,
                                activity.largePadding
                            )
                            .placeholder(2131231848)
                            .transform(
                                ImageTransformation(),
                                RoundedCornerTransformation(activity.smallPadding)
                            ).into(icon)
                    }
                    // Size is visible by default; the level branches below hide it where needed.
                    binding.tvSize.visibility = View.VISIBLE
                    binding.tvStatus.setTextColor(
                        holder.itemView.context.resources.getColor(NPFog.d(2102274260))
                    )
                    // Three layouts by level: 9 and 3 show the state icon and a fixed status
                    // string with no size; any level other than 0 and 4 shows progress, size and
                    // the artist text; 0 and 4 show the finished layout with the more button.
                    val state = item.level
                    if (state == 9 || state == 3) {
                        binding.ivMore.visibility = View.GONE
                        binding.ivDownload.visibility = View.VISIBLE
                        binding.flProgress.visibility = View.VISIBLE
                        binding.progress.visibility = View.VISIBLE
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvSize.visibility = View.GONE
                        binding.ivState.setImageResource(2131232406)
                        binding.tvStatus.text =
                            holder.itemView.context.getString(if (item.level == 9) 2131887322 else 2131887357)
                    } else if (state != 0 && state != 4) {
                        // Level 10 replaces the circular progress frame with the progress bar.
                        if (state == 10) {
                            binding.progressBar.visibility = View.VISIBLE
                            binding.flProgress.visibility = View.GONE
                        } else {
                            binding.flProgress.visibility = View.VISIBLE
                        }

                        binding.ivMore.visibility = View.GONE
                        binding.ivDownload.visibility = View.VISIBLE
                        binding.progress.visibility = View.VISIBLE
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvSize.visibility = View.VISIBLE
                        binding.tvSize.text =
                            AppHelper.formatFileSize(item.sizeBytes)
                        binding.ivState.setImageResource(2131232477)
                        // In this state the status line shows item.artist.
                        binding.tvStatus.text = item.artist
                    } else {
                        binding.ivMore.visibility = View.VISIBLE
                        binding.ivDownload.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                        binding.flProgress.visibility = View.GONE
                        binding.tvStatus.visibility = View.GONE
                        binding.tvSize.visibility = View.VISIBLE

                        // Here the level is 0 or 4. Level 0 shows the pending string and the
                        // progress bar whether or not the file at displayName exists. Level 4 with
                        // the file present shows a size formatted from the source's startTime,
                        // using 0 when it is null. Level 4 with the file absent hides the size and
                        // shows a status message in another colour.
                        if (File(item.displayName).exists()) {
                            if (item.level == 0) {
                                binding.tvSize.setText(2131887358)
                                binding.ivDownload.visibility = View.GONE
                                binding.progressBar.visibility = View.VISIBLE
                                binding.ivMore.visibility = View.GONE
                            } else {
                                binding.tvSize.text =
                                    AppHelper.formatFileSize(`in`.startTime ?: 0L)
                            }
                        } else if (item.level == 0) {
                            binding.tvSize.setText(2131887358)
                            binding.ivDownload.visibility = View.GONE
                            binding.progressBar.visibility = View.VISIBLE
                            binding.ivMore.visibility = View.GONE
                        } else {
                            binding.tvSize.visibility = View.GONE
                            binding.tvStatus.visibility = View.VISIBLE
                            binding.tvStatus.setText(2131887120)
                            binding.tvStatus.setTextColor(
                                holder.itemView.context.resources.getColor(NPFog.d(2102274253))
                            )
                        }
                    }
                } else {
                    if (item.duration <= 0L) {
                        binding.tvDuration.visibility = View.GONE
                    } else {
                        binding.tvDuration.visibility = View.VISIBLE
                        binding.tvDuration.text = AppHelper.formatDuration(item.duration)
                    }
                    val icon = binding.ivIcon
                    // Image and VideoCategory categories both get a thumbnail. Level 4 loads
                    // displayName at its natural size, and other levels load mediaId sized to
                    // largePadding. The view's own corner radius is set to match the Glide
                    // rounding.
                    if (ImageCategory.extensions.contains(item.category)) {
                        if (item.level == 4) {
                            Glide.with(icon).load(item.displayName)
                                .placeholder(2131231848)
                                .transform(
                                    ImageTransformation(),
                                    RoundedCornerTransformation(activity.smallPadding)
                                ).into(icon)
                            val shapeAppearanceModel =
                                icon.shapeAppearanceModel.toBuilder()
                            shapeAppearanceModel.setAllCornerSizes(activity.smallPadding.toFloat())
                            val shapeAppearanceModel1 = shapeAppearanceModel.build()
                            icon.shapeAppearanceModel = shapeAppearanceModel1
                        } else {
                            Glide.with(icon).load(item.mediaId)
                                .override(
                                    activity.largePadding,
                                    activity.largePadding
                                )
                                .placeholder(2131231848)
                                .transform(
                                    ImageTransformation(),
                                    RoundedCornerTransformation(activity.smallPadding)
                                ).into(icon)
                            val shapeAppearanceModel =
                                icon.shapeAppearanceModel.toBuilder()
                            shapeAppearanceModel.setAllCornerSizes(activity.smallPadding.toFloat())
                            val shapeAppearanceModel1 = shapeAppearanceModel.build()
                            icon.shapeAppearanceModel = shapeAppearanceModel1
                        }
                    } else if (VideoCategory.extensions.contains(item.category)) {
                        if (item.level == 4) {
                            Glide.with(icon).load(item.displayName)
                                .placeholder(2131231848)
                                .transform(
                                    ImageTransformation(),
                                    RoundedCornerTransformation(activity.smallPadding)
                                ).into(icon)
                            val shapeAppearanceModel =
                                icon.shapeAppearanceModel.toBuilder()
                            shapeAppearanceModel.setAllCornerSizes(activity.smallPadding.toFloat())
                            val shapeAppearanceModel1 = shapeAppearanceModel.build()
                            icon.shapeAppearanceModel = shapeAppearanceModel1
                        } else {
                            Glide.with(icon).load(item.mediaId)
                                .override(
                                    activity.largePadding,
                                    activity.largePadding
                                )
                                .placeholder(2131231848)
                                .transform(
                                    ImageTransformation(),
                                    RoundedCornerTransformation(activity.smallPadding)
                                ).into(icon)
                            val shapeAppearanceModel =
                                icon.shapeAppearanceModel.toBuilder()
                            shapeAppearanceModel.setAllCornerSizes(activity.smallPadding.toFloat())
                            val shapeAppearanceModel1 = shapeAppearanceModel.build()
                            icon.shapeAppearanceModel = shapeAppearanceModel1
                        }
                    } else {
                        Glide.with(icon).clear(icon)
                        icon.setImageResource(FileTypeUtils.getTypeIcon(item.category))
                        val shapeAppearanceModel =
                            icon.shapeAppearanceModel.toBuilder()
                        shapeAppearanceModel.setAllCornerSizes(0f)
                        val shapeAppearanceModel1 = shapeAppearanceModel.build()
                        icon.shapeAppearanceModel = shapeAppearanceModel1
                    }


                    // The status colour is reset on every bind because the missing-file case below
                    // changes it and views are reused.
                    binding.tvStatus.setTextColor(
                        holder.itemView.context.resources.getColor(NPFog.d(2102274260))
                    )

                    // The item counts as complete when pos reaches 100 or when sizeBytes equals
                    // modifiedAt; for example, both at 4194304 count as complete even if pos is
                    // lower.
                    if (item.pos == 100 || item.modifiedAt == item.sizeBytes) {

                        binding.ivMore.visibility = View.VISIBLE
                        binding.ivDownload.visibility = View.GONE
                        binding.tvStatus.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                        binding.flProgress.visibility = View.GONE
                        binding.tvSize.visibility = View.VISIBLE
                        // Complete but not on disk: level 0 shows the pending string with the
                        // progress bar, and any other level shows a status message in the
                        // alternate colour.
                        if (File(item.displayName).exists()) {
                            binding.tvSize.text =
                                AppHelper.formatFileSize(item.sizeBytes)
                        } else {
                            binding.tvSize.visibility = View.GONE
                            binding.tvStatus.visibility = View.VISIBLE
                            if (item.level == 0) {
                                binding.tvStatus.setText(2131887358)
                                binding.progressBar.visibility = View.VISIBLE
                            } else {
                                binding.tvStatus.setText(2131887120)
                                binding.tvStatus.setTextColor(
                                    holder.itemView.context.resources.getColor(NPFog.d(2102274253))
                                )
                            }
                        }
                    } else {
                        binding.ivMore.visibility = View.GONE
                        binding.ivDownload.visibility = View.VISIBLE
                        binding.progress.visibility = View.VISIBLE
                        binding.flProgress.visibility = View.VISIBLE
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvSize.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                        // Shows the two byte counts as sizeBytes/modifiedAt, each formatted by
                        // AppHelper.formatFileSize.
                        binding.tvSize.text =
                            AppHelper.formatFileSize(item.sizeBytes) + "/" + AppHelper.formatFileSize(
                                item.modifiedAt
                            )
                        // Levels 3 and 9 are handled as in the source branch. Level 0 shows the
                        // progress bar and a fixed string, and other levels show the circular
                        // progress frame and item.artist.
                        if (item.level == 3 || item.level == 9) {
                            binding.ivState.setImageResource(2131232406)
                            binding.tvStatus.text =
                                holder.itemView.context.getString(if (item.level == 9) 2131887322 else 2131887357)
                        } else {
                            binding.ivState.setImageResource(2131232477)
                            if (item.level == 0) {
                                binding.progressBar.visibility = View.VISIBLE
                                binding.flProgress.visibility = View.GONE
                                binding.tvStatus.text =
                                    holder.itemView.context.getString(NPFog.d(2103062337))
                            } else {
                                binding.progressBar.visibility = View.GONE
                                binding.flProgress.visibility = View.VISIBLE
                                binding.tvStatus.text = item.artist
                            }
                        }
                        // The progress value is applied once the visibility of its frame has been
                        // decided.
                        binding.progress.setProgress(item.pos.toFloat())
                    }
                }
            } else if (itemType.type == 2) {
                val binding = (holder as DownloadInfoViewHolder)
                var the = binding.adapter
                val info = the.recommendList
                val binding2 = binding.binding
                // A null or empty list hides the strip and sets recommendHeight to 0. Otherwise
                // the nested list's adapter must already be a DownloadListAdapter2, or the cast
                // throws; it receives recommendList, and the strip's height is recorded as 151 dp
                // in pixels.
                if(info == null || info.size == 0){
                    binding2.recommendLayout.visibility = View.GONE
                    the.recommendHeight = 0
                }else{
                    var list = binding2.rvRecommend as RecyclerView
                    (list.adapter  as DownloadListAdapter2).submitList(info)
                    binding2.recommendLayout.visibility = View.VISIBLE
                    the.recommendHeight = ScreenUtils.dpToPx(151)
                }
            } else if (itemType.type == 3) {
                val binding = (holder as HelpViewHolder)
                var the = binding.adapter
                val itemCount = the.itemCount
                val binding2 = binding.binding
                // The filler shows only when the adapter holds exactly two items. Any other count
                // hides it, though its height is still updated below.
                if(itemCount == 2){
                    binding2.emptyLayout.visibility = View.VISIBLE
                }else{
                    binding2.emptyLayout.visibility = View.GONE
                }

                // The empty area fills the list height left over by the recommendation block
                binding2.emptyLayout.layoutParams.height = (the.activity.binding as DownloadListBinding).recyclerView.height -the.recommendHeight

                // Editing layoutParams.height in place does not relayout the view by itself, so
                // requestLayout is needed for the new height to apply.
                binding2.emptyLayout.requestLayout()
            }

        }
    }

}
