/*
 * Binds media items to file rows: each row shows the name and compact size, plus a formatted
 * duration when the duration is positive. Images and videos get a rounded, center-cropped
 * thumbnail that Glide loads from the item's URI. Other types get a static icon chosen by
 * extension, with square corners. Views are recycled, so every branch resets both the image and
 * the corner shape a previous row may have left behind.
 */
package app.file.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.AppHelper
import app.ui.binding.ItemFileBinding
import app.ui.binding.AdItemBinding
import app.files.FileTypeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import app.media.ImageCategory
import app.media.MediaItem
import app.media.VideoCategory
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

class FileAdapter(
    val activity: FileCategoryActivity,
) : BaseQuickAdapter<MediaItem, FileViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): FileViewHolder {
        val binding = ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int, item: MediaItem?) {
        // The base adapter passes a nullable item; this cast asserts it is present and throws on
        // null.
        item as MediaItem

        val binding = holder.binding

        binding.tvName.setText(item.name)
        binding.tvSize.setText(AppHelper.formatFileSizeCompact(item.size))

        // A zero or negative duration hides the label, so a recycled row never keeps the previous
        // item's duration.
        if (item.duration <= 0L) {
            binding.tvDuration.setVisibility(View.GONE)
        } else {
            binding.tvDuration.setVisibility(View.VISIBLE)
            binding.tvDuration.setText(AppHelper.formatDuration(item.duration))
        }

        val icon = binding.ivIcon
        // The match is on the item's extension against each category's extension set; the image
        // check runs first, so it wins for an extension found in both.
        if (ImageCategory.extensions.contains(item.extension)) {

            // One pixel radius drives both the view's shape outline and Glide's RoundedCorners, so
            // the clip and the bitmap corners line up.
            val r = holder.cornerRadius

            val shapeBuilder = icon.shapeAppearanceModel.toBuilder()

            shapeBuilder.setAllCornerSizes(r.toFloat())

            icon.setShapeAppearanceModel(shapeBuilder.build())


            Glide.with(icon)
                .load(item.uri)
                .placeholder(2131231848)
                .transform(CenterCrop(), RoundedCorners(r))
                .into(icon)
        } else if (VideoCategory.extensions.contains(item.extension)) {

            val r = holder.cornerRadius

            Glide.with(icon)
                .load(item.uri)
                .placeholder(2131231848)
                .transform(CenterCrop(), RoundedCorners(r))
                .into(icon)


            val shapeBuilder = icon.shapeAppearanceModel.toBuilder()

            shapeBuilder.setAllCornerSizes(r.toFloat())

            icon.setShapeAppearanceModel(shapeBuilder.build())
        } else {
            // Clearing cancels any pending thumbnail load on this recycled view, so a late result
            // cannot overwrite the type icon.
            Glide.with(icon).clear(icon)
            val iconRes = FileTypeUtils.getTypeIcon(item.extension)
            icon.setImageResource(iconRes)


            val shapeBuilder = icon.shapeAppearanceModel.toBuilder()

            // Zero corners undo the rounding an earlier image or video row may have left on this
            // view.
            shapeBuilder.setAllCornerSizes(0.0f)

            icon.setShapeAppearanceModel(shapeBuilder.build())
        }


        val divider = binding.divider

        // The first row shows no divider above it, and every later row shows one.
        if (position == 0) {
            divider.setVisibility(View.GONE)
        } else {
            divider.setVisibility(View.VISIBLE)
        }
    }
}
