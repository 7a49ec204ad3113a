/*
 * Renders the detect dialog's list. Each UrlRule becomes a video row, and any other item becomes a
 * spacer whose height is itemHeight. For each row it sets the selection mark from isPrivate and a
 * resolution label or picker from filters and startIndex. It shows progress or idle controls from
 * priority and picks the action icon from retryCount. It also fills in the title, size, duration
 * and thumbnail. The dialog sets itemHeight before submitting its list, and thumbSize bounds every
 * Glide load.
 */
package app.browser.menu

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.billing.AppHelper
import app.billing.BitmapUtils
import app.billing.ScreenUtils
import app.download.MediaTypeUtils
import app.download.db.ResolutionComparator
import app.search.filter.UrlRule
import app.ui.binding.ItemVideoSpacerBinding
import app.ui.binding.ItemVideoInfoBinding
import com.peldevo.web.smart.browser.BaseApplication
import com.bumptech.glide.Glide
import np.NPFog

class VideoInfoAdapter(val fragment: DetectDialog) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Spacer height in pixels, which DetectDialogSetupContinuation overwrites with 84 or 132 dp
     * before submitting the list.
     */
    var itemHeight = ScreenUtils.dpToPx(132)

    val thumbSize = ScreenUtils.dpToPx(60)


    override fun getItemViewType(position: Int, items: List<Any>): Int {
        // Type 0 is a video row and 1 is the spacer, and onCreateViewHolder branches on the same
        // two values.
        return if (items[position] is UrlRule) 0 else 1
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == 0) return VideoItemHolder(
            this,
            ItemVideoInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        )
        return VideoGroupHolder(
            this,
            ItemVideoSpacerBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        if (holder is VideoGroupHolder) {
            // The spacer is resized from adapter.itemHeight on every bind, so it picks up a height
            // set after the holder was created.
            holder.binding.spacer.layoutParams.height = holder.adapter.itemHeight
            holder.binding.spacer.requestLayout()
        } else if (holder is VideoItemHolder) {
            val adapter = holder.adapter
            if (item is UrlRule) {

                val rule = item
                val info = rule.tag
                val binding = holder.binding


                // The mark mirrors isPrivate, which DetectDialogClickListener toggles.
                binding.ivSelect.isSelected = item.isPrivate

                // Every field below is set only when tag is non-null.
                if (info != null) {

                    // A null filters list is treated as empty, and an empty list hides both
                    // resolution views.
                    var resolutions = rule.filters ?: ArrayList<UrlRule>()


                    if (resolutions.isEmpty()) {

                        binding.rvResolution.visibility = View.GONE
                        binding.tvResolution.visibility = View.GONE
                    } else if (resolutions.size == 1) {

                        // A single resolution leaves nothing to pick, so only the label shows, and
                        // its end drawable depends on enabled.
                        binding.rvResolution.visibility = View.GONE


                        binding.tvResolution.visibility = View.VISIBLE
                        val textColor: Int
                        val background: Int
                        textColor =
                            BaseApplication.getAppContext().getColor(NPFog.d(2102274257))
                        if (!rule.enabled) {
                            binding.tvResolution.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                2131232008,
                                0
                            )
                        } else {
                            binding.tvResolution.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                2131232012,
                                0
                            )
                        }
                        background = 2131231574
                        binding.tvResolution.setTextColor(textColor)
                        binding.tvResolution.setBackgroundResource(background)


                        // A statusCode of 0 on the only entry hides the label. Otherwise the label
                        // reads statusCode plus P, so 720 shows as 720P, and startIndex must be 0
                        // here, the only valid index.
                        if (resolutions[0].statusCode != 0) {

                            binding.tvResolution.text = resolutions[(rule.startIndex)].statusCode.toString() + "P"
                            binding.tvResolution.visibility = View.VISIBLE
                        } else binding.tvResolution.visibility = View.GONE
                    } else {

                        // When filters is non-null, the sort reorders rule.filters itself, so
                        // startIndex and the picker both refer to the sorted order.
                        if (resolutions.size > 1) resolutions.sortWith(
                            ResolutionComparator(10)
                        )


                        // The picker grid shows only while enabled is true, matching the arrow
                        // drawable chosen below.
                        if (rule.enabled) {
                            binding.rvResolution.visibility = View.VISIBLE
                        } else {
                            binding.rvResolution.visibility = View.GONE
                        }

                        if (resolutions[0].statusCode != 0) {

                            binding.tvResolution.text = resolutions[0].statusCode.toString() + "P"
                            binding.tvResolution.visibility = View.VISIBLE
                        } else binding.tvResolution.visibility = View.GONE


                        // The grid receives a new ArrayList of the sorted entries, and
                        // selectedInfo marks the entry at startIndex.
                        val adapter1 = binding.rvResolution.adapter as ResolutionGridAdapter
                        val list = ArrayList(resolutions)
                        adapter1.submitList(list)
                        adapter1.selectedInfo = resolutions[rule.startIndex]
                        binding.tvResolution.visibility = View.VISIBLE

                        val textColor: Int
                        val background: Int
                        textColor = (BaseApplication.getAppContext().getColor(NPFog.d(2102274869)))
                        if (!rule.enabled) {
                            binding.tvResolution.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                2131232007,
                                0
                            )
                        } else {
                            binding.tvResolution.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                2131232011,
                                0
                            )
                        }
                        background = 2131231575
                        binding.tvResolution.setTextColor(textColor)
                        binding.tvResolution.setBackgroundResource(background)

                        // The final text comes from startIndex, so the label names the chosen
                        // resolution rather than the first one after sorting.
                        binding.tvResolution.text = resolutions[(rule.startIndex)].statusCode.toString() + "P"
                    }


                    val priority = rule.priority

                    // priority drives the progress bar. Values -1 and 100 show the idle icon and
                    // the selection mark, while any other value, such as 45, shows the bar at 45
                    // and hides the selection mark.
                    if (priority != -1 && priority != 100) {
                        binding.ivIdle.visibility = View.GONE
                        binding.ivIndicator.visibility = View.GONE

                        binding.progress.visibility = View.VISIBLE
                        binding.ivAction.visibility = View.VISIBLE

                        binding.progress.setProgress(rule.priority)
                        binding.ivSelect.visibility = View.GONE
                        binding.progressLayout.visibility = View.VISIBLE
                    } else {
                        binding.ivIdle.visibility = View.VISIBLE
                        binding.ivIndicator.visibility = View.GONE

                        binding.progress.visibility = View.GONE
                        binding.ivAction.visibility = View.GONE
                        binding.ivSelect.visibility = View.VISIBLE
                        binding.progressLayout.visibility = View.INVISIBLE
                    }


                    val count = rule.retryCount

                    // A retryCount of 3 or 9 selects one action icon, and any other count selects
                    // the other.
                    if (count == 3 || count == 9) {
                        binding.ivAction.setImageResource(2131232406)
                    } else {
                        binding.ivAction.setImageResource(2131232477)
                    }


                    val id = rule.id
                    var name = rule.path


                    // The title comes from id, then path, then BitmapUtils.getFileName on tag, and
                    // falls back to fileName when the name so chosen is empty.
                    if (id == null) {

                        val fname = name ?: BitmapUtils.getFileName(info)

                        if (fname.isEmpty()) {
                            binding.tvTitle.text = rule.fileName
                        } else {
                            binding.tvTitle.text = fname
                        }
                    } else {
                        binding.tvTitle.text = id
                    }


                    val size = rule.sizeBytes

                    // A size of 0 bytes hides the size label.
                    if (size != 0L) {
                        binding.tvSize.text = AppHelper.formatFileSize(size)
                        binding.tvSize.visibility = View.VISIBLE
                    } else binding.tvSize.visibility = View.GONE


                    val duration = rule.progress

                    // A progress of exactly 0.0 hides the duration. Otherwise it is multiplied by
                    // 1000 and truncated to a Long before formatDuration, so 12.5 becomes 12500.
                    if (duration == 0.0) {
                        binding.tvDuration.visibility = View.GONE

                    } else {
                        binding.tvDuration.visibility = View.VISIBLE
                        binding.tvDuration.text =
                            AppHelper.formatDuration(rule.progress.times(1000).toLong())
                    }

                    val thumb = rule.referer
                    val thumbImageView = binding.ivThumb

                    if (thumb == null || thumb.isEmpty()) {
                        val thumb1 = MediaTypeUtils.thumbnails.get(info)

                        if (thumb1 == null) thumbImageView
                            .setImageResource(2131231848)
                        else if (thumb1.startsWith("file:///")) {
                            Glide
                                .with(binding.root.context).load(Uri.parse(thumb1))
                                .override(adapter.thumbSize, adapter.thumbSize)
                                .centerCrop().placeholder(2131231848)
                                .G(LocalThumbnailOptions()).into(thumbImageView)
                        } else Glide
                            .with(thumbImageView).load(thumb1)
                            .override(adapter.thumbSize, adapter.thumbSize).centerCrop()
                            .placeholder(2131231848).into(thumbImageView)
                    } else Glide
                        .with(thumbImageView).load(rule.referer)
                        .override(adapter.thumbSize, adapter.thumbSize).centerCrop()
                        .placeholder(2131231848).into(thumbImageView)
                }
            }
        }


    }
}
