/*
 * Shows one news entry from a media source in a grid cell. It inflates a card layout, then on each
 * bind loads the cover image, fills in the title and author, loads the source icon and wires a
 * click action to the entry. inflateItemBinding builds the binding once per holder and checks
 * every required child before the holder exists. placeholderColor is resolved once from the item's
 * context and reused across binds for the icon's placeholder, error and empty states.
 */
package app.player.ui

import app.ext.setOnClick

import androidx.viewbinding.ViewBindings

import android.view.View


import androidx.core.content.ContextCompat

import app.voice.VoiceActionHandler as BoundAction
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.adapters.News
import app.ui.binding.ItemMediaSourceBinding
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import np.NPFog
import ui.grid.BaseViewHolder

class MediaSourceHolder(
    parent: ViewGroup
) : BaseViewHolder(inflateItemBinding(parent)) {

    /**
     * Read once per holder, so every bind of this holder shares the same fallback color.
     */
    @JvmField
    val placeholderColor: Int = ContextCompat.getColor(itemView.context, 2131100563)

    override fun bind(data: Any?) {
        // Data must be a MediaSourceItem; anything else throws ClassCastException.
        val entity: News = (data as MediaSourceItem).entity
        val itemBinding = binding as ItemMediaSourceBinding

        itemBinding.run {
            // Glide replaces any earlier request on the same view, so a recycled cell does not
            // keep the old cover; one drawable serves for both loading and failed loads.
            Glide.with(ivCover).load(entity.displayImage).centerCrop().placeholder(2131232174).error(2131232174).into(ivCover)
            tvTitle.text = entity.headline
            tvAuthor.text = entity.mediaName

            ivMediaSource.run {
                val color = placeholderColor
                // Without an icon URL, no image request is made: an earlier bind's request is
                // cleared, and the view shows the flat placeholder color.
                if (entity.mediaIcon.isNullOrEmpty()) {
                    Glide.with(this).clear(this)
                    setBackgroundColor(color)
                } else {
                    // runCatching only catches exceptions thrown while starting the request; a
                    // failed asynchronous load shows the error drawable instead.
                    runCatching {
                        Glide.with(this).load(entity.mediaIcon).placeholder(ColorDrawable(color)).error(ColorDrawable(color)).into(this)
                    }.onFailure {
                        // 加载失败时使用纯色背景
                        setBackgroundColor(color)
                    }
                }
            }
            // The click action is rebuilt on every bind, so it refers to the entity currently
            // shown.
            root.setOnClick(BoundAction(entity, 15))
        }
    }

    companion object {

        private fun inflateItemBinding(
            parent: ViewGroup,
        ): ItemMediaSourceBinding {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(NPFog.d(2101684649), parent, false)
            // id tracks the child being looked up, so the exception below names the first missing
            // view.
            var id = 2131363128
            val ivCover = ViewBindings.findChildViewById<View>(view, 2131363128) as AppCompatImageView?
            if (ivCover != null) {
                id = 2131363191
                val ivMediaSource = ViewBindings.findChildViewById<View>(view, 2131363191) as ShapeableImageView?
                if (ivMediaSource != null) {
                    id = 2131363321
                    // Both LinearLayout children are only checked to exist; they are not passed to
                    // the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131363321) as LinearLayout?) != null) {
                        id = 2131363331
                        if ((ViewBindings.findChildViewById<View>(view, 2131363331) as LinearLayout?) != null) {
                            id = 2131364094
                            val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364094) as TextView?
                            if (tvTitle != null) {
                                id = 2131364272
                                val tvAuthor = ViewBindings.findChildViewById<View>(view, 2131364272) as TextView?
                                if (tvAuthor != null) {
                                    return ItemMediaSourceBinding(view as CardView, ivCover, ivMediaSource, tvTitle, tvAuthor)
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
