/*
 * Shows one VideoItem in a card. The companion builds an ItemVideoBinding from an inflated layout
 * before the superclass constructor runs. bind then fills in the title, an underlined URL line,
 * size, duration and a Glide-loaded thumbnail. A single ColorDrawable in the card background color
 * is made once per holder in init and reused as both placeholder and error image on every bind.
 * Tapping the URL line hands this holder and the entity to an ActionDispatcher of kind 7.
 */
package app.player.ui

import app.ext.setOnClick
import android.view.View

import androidx.viewbinding.ViewBindings

import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import app.adapters.ActionDispatcher
import app.ui.binding.ItemVideoBinding
import ui.grid.BaseViewHolder
import com.peldevo.web.smart.browser.R
import com.google.android.material.imageview.ShapeableImageView
import java.lang.ref.WeakReference
import np.NPFog

/**
 * createBinding lives in the companion because it must run before the instance exists, as the
 * argument to the BaseViewHolder constructor.
 */
class VideoItemViewHolder(
    parent: ViewGroup
) : BaseViewHolder(
    createBinding(parent)
) {

    /**
     * Expects a VideoItem; any other item, or null, fails the cast and throws.
     */
    override fun bind(item: Any?) {
        item as VideoItem
        val binding = this.binding as ItemVideoBinding

        WeakReference(item)

        val video =
            item.entity

        binding.title.text =
            video.title

        binding.tvUrl.apply {

            val builder =
                SpannableStringBuilder()

            val span =
                UnderlineSpan()

            // s is taken before appending, so the span starts at the URL's first character: with
            // an empty builder s is 0, and for a 20-character URL e is 20, so the underline covers
            // exactly the URL.
            val s =
                builder.length

            builder.append(
                video.url
            )

            val e =
                builder.length

            builder.setSpan(
                span,
                s,
                e,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // A SpannedString copy cannot be changed, so later edits to the builder would not
            // alter what the TextView shows.
            text =
                SpannedString(
                    builder
                )

            // Given the current video on each bind, so the dispatched entity matches the row now
            // on screen.
            this.setOnClick(ActionDispatcher(
                    7,
                    this@VideoItemViewHolder,
                    video
                ))
        }


        binding.size.text =
            video.size

        binding.duration.text =
            video.duration

        binding.thumb.also {

            // Glide.with(view) ties the request to the view's lifecycle, and into(it) clears any
            // earlier request on the same ImageView. A recycled holder therefore does not receive
            // a stale thumbnail.
            com.bumptech.glide.Glide.with(
                it
            )
                .load(
                    video.thumbnail
                )
                .centerCrop()
                .placeholder(
                    placeholder
                )
                .error(
                    placeholder
                )
                .into(
                    it
                )
        }
    }

    override fun recycle() {

    }


    companion object {

        private fun createBinding(parent: ViewGroup): ItemVideoBinding {

            val layoutInflater =
                LayoutInflater.from(
                    parent.context
                )

            // The layout id is resolved at run time by NPFog.d instead of being read from
            // R.layout.
            @LayoutRes
            val layoutRes =
                NPFog.d(
                    2101684647
                )

            val view =
                layoutInflater.inflate(
                    layoutRes,
                    parent,
                    false
                )

            // id only feeds the exception message, naming the view that was not found.
            var id =
                R.id.thumb

            val thumb =
                ViewBindings.findChildViewById<View>(view, R.id.thumb) as ShapeableImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

            id =
                R.id.size

            val size: TextView =
                ViewBindings.findChildViewById<View>(view, R.id.size) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

            id =
                R.id.duration

            val duration: TextView =
                ViewBindings.findChildViewById<View>(view, R.id.duration) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

            id =
                R.id.tvUrl

            val tvUrl: TextView =
                ViewBindings.findChildViewById<View>(view, R.id.tvUrl) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

            id =
                R.id.title

            val title: TextView =
                ViewBindings.findChildViewById<View>(view, R.id.title) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )

            // The root must be a CardView or this cast throws. Arguments must follow
            // ItemVideoBinding's constructor order.
            return ItemVideoBinding(
                view as CardView,
                thumb,
                size,
                duration,
                tvUrl,
                title
            )
        }
    }

    /**
     * Created once per holder and shared by placeholder and error, so no drawable is allocated on
     * each bind.
     */
    val placeholder: ColorDrawable

    /**
     * init runs after the superclass constructor, so itemView is already set from the binding when
     * the color is read.
     */
    init {

        val cl =
            androidx.core.content.ContextCompat.getColor(
                this.itemView.context,
                R.color.colorCardViewBackground
            )
        placeholder =
            ColorDrawable(
                cl
            )
    }


}
