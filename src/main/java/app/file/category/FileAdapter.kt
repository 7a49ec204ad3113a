package app.file.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.AppHelper
import app.ui.binding.ItemFileBinding
import app.util.FileIcons
import app.media.ImageCategory
import app.media.MediaItem
import app.media.VideoCategory
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

class FileAdapter(
    val activity: FileCategoryActivity,
) : n4.h_2<MediaItem, FileViewHolder>() {

    override fun l(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): FileViewHolder {
        val binding = ItemFileBinding.inflate(LayoutInflater.from(parent.context), parent)
        return FileViewHolder(this, binding)
    }

    override fun j(holder: FileViewHolder, position: Int, item: MediaItem?) {
        // A null item fails this cast, so every position must hold an entry.
        item as MediaItem

        val binding = holder.binding

        binding.tvName.setText(item.name)
        binding.tvSize.setText(AppHelper.formatFileSizeCompact(item.size))

        // Zero or negative duration hides the label. Views are recycled, so both branches set
        // visibility.
        if (item.duration <= 0L) {
            binding.tvDuration.setVisibility(View.GONE)
        } else {
            binding.tvDuration.setVisibility(View.VISIBLE)
            binding.tvDuration.setText(AppHelper.formatDuration(item.duration))
        }

        val icon = binding.ivIcon
        // Images and videos both get corners of cornerRadius and load item.uri through Glide.
        // Every other extension gets a fixed icon from FileIcons.
        if (ImageCategory.extensions.contains(item.extension)) {

            val r = holder.cornerRadius

            val shapeBuilder = icon.shapeAppearanceModel.e()

            shapeBuilder.c(r.toFloat())

            icon.setShapeAppearanceModel(shapeBuilder.a())


            com.bumptech.glide.b_2.e(icon)
                .o(item.uri)
                .l(2131231848)
                .x(I3.h_2(), I3.A_2(r))
                .F(icon)
        } else if (VideoCategory.extensions.contains(item.extension)) {

            val r = holder.cornerRadius

            com.bumptech.glide.b_2.e(icon)
                .o(item.uri)
                .l(2131231848)
                .x(I3.h_2(), I3.A_2(r))
                .F(icon)


            val shapeBuilder = icon.shapeAppearanceModel.e()

            shapeBuilder.c(r.toFloat())

            icon.setShapeAppearanceModel(shapeBuilder.a())
        } else {
            val iconRes = FileIcons.iconResource(item.extension)
            icon.setImageResource(iconRes)


            val shapeBuilder = icon.shapeAppearanceModel.e()

            // Resets the corner to 0 so a recycled view that last showed a thumbnail loses its
            // rounding.
            shapeBuilder.c(0.0f)

            icon.setShapeAppearanceModel(shapeBuilder.a())
        }


        val divider = binding.divider

        // Only the first row hides its divider.
        if (position == 0) {
            divider.setVisibility(View.GONE)
        } else {
            divider.setVisibility(View.VISIBLE)
        }
    }
}
