/*
 * Handles Glide's success and failure results for two callers, chosen by mode. For home tiles
 * (modes 0 and 1, which behave the same) holder is an ItemViewHolder, tag is the loaded model and
 * campaign is the entry's name. Results apply only while the icon's tag still equals that model.
 * For any other mode, holder is a CompositeAdapter whose primary holds the native ad handlers, tag
 * is the ImageView and campaign is the ad. Both callbacks return false, so Glide still hands the
 * result on to its target.
 */
package homelist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.adapters.CompositeAdapter
import app.adapters.NativeAdHandlers
import com.bumptech.glide.load.engine.GlideException
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import java.io.Serializable

// Modes 0 and 1 show a home item's icon or its initial; any other mode registers an ad image with the MBridge handlers
class ImageLoadCallback : RequestListener<Drawable> {
    val mode: Int
    val campaign: Serializable?
    val holder: Any
    /**
     * Its meaning depends on mode: it is the model string compared against the icon tag for tiles,
     * and the ImageView to register for ads.
     */
    val tag: Any?

    constructor(holder: Any, tag: Any?, campaign: Serializable?, mode: Int) {
        this.mode = mode
        this.holder = holder
        this.tag = tag
        this.campaign = campaign
    }

    // Not called
    private fun ignoreFailure(error: GlideException?, target: Target<Drawable>) {}

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (this.mode) {
            0 -> {
                val viewHolder = holder as ItemViewHolder
                // A holder that was rebound to another item carries a different tag, so a late
                // result for the old item is ignored.
                if (viewHolder.binding.icon.tag == tag as String?) {
                    val binding = viewHolder.binding
                    binding.icon.setImageDrawable(resource)
                    // After a successful load the tile background is reset, replacing the color
                    // set during binding.
                    binding.background.setBackgroundResource(2131100538)
                }
            }
            1 -> {
                val viewHolder = holder as ItemViewHolder
                if (viewHolder.binding.icon.tag == tag as String?) {
                    val binding = viewHolder.binding
                    binding.icon.setImageDrawable(resource)
                    binding.background.setBackgroundResource(2131100538)
                }
            }
            else -> {
                // The adapter's primary must be NativeAdHandlers, or this cast throws. Each
                // handler may be null, and only the non-null ones get the view and the ad.
                val adapter = holder as CompositeAdapter
                val view = tag as ImageView?
                val ad = campaign as Campaign?
                val handlers = adapter.primary as NativeAdHandlers
                (handlers.nativeHandler as MBNativeHandler?)?.registerView(view, ad)
                (handlers.bidHandler as MBBidNativeHandler?)?.registerView(view, ad)
            }
        }
        return false
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (this.mode) {
            0 -> {
                val viewHolder = holder as ItemViewHolder
                if (viewHolder.binding.icon.tag == tag as String?) {
                    // campaign must be a String. Its first character, if any, uppercased,
                    // becomes the fallback initial.
                    val letter = (campaign as String).take(1).uppercase()
                    val binding = viewHolder.binding
                    // The initial replaces the icon.
                    binding.initial.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                    binding.initial.text = letter
                }
            }
            // Failure handling here is identical to mode 0. For the ad mode a failed load does
            // nothing, so the view is never registered.
            1 -> {
                val viewHolder = holder as ItemViewHolder
                if (viewHolder.binding.icon.tag == tag as String?) {
                    val letter = (campaign as String).take(1).uppercase()
                    val binding = viewHolder.binding
                    binding.initial.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                    binding.initial.text = letter
                }
            }
            else -> {
            }
        }
        // Returning false leaves Glide's own failure handling for the target in place.
        return false
    }
}
