/*
 * Adapts a Google Mobile Ads NativeAd to the AdAdapterBase contract. loadAd reads price and
 * payload values from the extras map and, once the gate allows it, starts NativeLoadTask on the
 * main dispatcher. renderNativeAd wraps a NativeAdContainer in a new NativeAdView, registers its
 * asset views and places the result in the target container. hasNoAd and renderNativeAd depend on
 * nativeAd being non-null, and destroyAd clears it.
 */
package app.ads3

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.AdLoadListener
import app.status.ErrorCode
import app.views.NativeAdContainer
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.ui.callback.CallbackDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

class NativeAdAdapter(callback: CallbackDispatcher) : AdAdapterBase(callback) {

    var nativeAdView: NativeAdView? = null

    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var placementId = ""

    /**
     * Stays -1.0 until loadAd parses a price from the extras.
     */
    @JvmField
    var ecpm = -1.0

    var ecpmText = ""

    @JvmField
    var bidFloor: Double = -1.0

    @JvmField
    var sourceTag: String = ""

    @JvmField
    var extraData: String = ""

    @JvmField
    val loadStats = AdLoadListener(15)

    @JvmField
    val loadGate = AdLoader(apiLevel, AdType.TYPE_NATIVE, 2)

    override fun destroyAd() {
        nativeAdView?.destroy()
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onDismiss() {
        // no-op
    }

    override fun hasNoAd(): Boolean = nativeAd == null

    override fun loadAd(sourceId: String, extras: HashMap<String, Any?>) {
        // The extras value under this key overrides the tag when present; otherwise the source id
        // is used. The tag is set even if the gate then stops the load.
        sourceTag = (extras["h81m"]?.toString()) ?: sourceId
        // Loading continues only when the gate returns true for this source id and adapter.
        if (!loadGate.checkBlocked(sourceId, this)) return
        try {
            // A missing key gives the text "null", which fails to parse and is caught, so ecpm is
            // unchanged. A value of "250" yields an ecpm of 2.5.
            ecpmText = extras["OMU6qNyN"].toString()
            if (ecpmText.isNotEmpty()) {
                ecpm = ecpmText.toDouble() / 100
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val payload = extras["bukm"]
        // Only a String payload is kept; anything else, including a missing key, becomes an empty
        // string.
        extraData = if (payload is String) payload else ""

        val ctx = AppContextHolder.getContext()
        if (ctx != null) {
            // Without an application context, failure is reported at once with code -10008 and the
            // ERROR_LOAD_NULL name.
            GlobalScope.launch(Dispatchers.Main, block = NativeLoadTask(sourceId, this, ctx, null))
        } else {
            onLoadFailed(-10008, ErrorCode.ERROR_LOAD_NULL.name)
        }
    }

    override fun renderNativeAd(container: ViewGroup, holder: NativeAdContainer): Boolean {
        val nativeAd = nativeAd ?: return false

        try {

            // The holder may still sit in an ad view from an earlier render, so it is detached
            // first, because a view can have only one parent.
            if (holder.getParent() is ViewGroup) {
                (holder.getParent() as ViewGroup).removeView(holder)
            }

            container.visibility = View.VISIBLE
            holder.visibility = View.VISIBLE

            val ctx = AppContextHolder.getContext() ?: holder.getContext()
            // A new NativeAdView is built on every render and replaces the earlier reference.
            nativeAdView = NativeAdView(ctx)

            // Each optional asset view is filled in when it is a TextView. Either way it is
            // registered with the NativeAdView as the matching asset.
            holder.getTitleView()?.let { titleView ->
                if (titleView is TextView) {
                    titleView.text = nativeAd.getHeadline()
                }
                nativeAdView!!.headlineView = titleView
            }

            holder.getDescView()?.let { descView ->
                if (descView is TextView) {
                    descView.text = nativeAd.getBody()
                }
                nativeAdView!!.bodyView = descView
            }

            holder.getCallToActionView()?.let { ctaView ->
                if (ctaView is TextView) {
                    ctaView.text = nativeAd.getCallToAction()
                }
                nativeAdView!!.callToActionView = ctaView
            }
            holder.getMediaView()?.let { mediaContainer ->
                mediaContainer.removeAllViews()
                // The media slot is emptied and given a new MediaView centred in it.
                val mediaView = MediaView(holder.getContext())
                mediaContainer.addView(mediaView)
                val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                mediaView.layoutParams = lp
                nativeAdView!!.mediaView = mediaView
            }

            holder.getAdIconView()?.let { iconContainer ->
                iconContainer.removeAllViews()
                val iconImage = ImageView(holder.getContext())
                iconContainer.addView(iconImage)
                val lp = iconImage.layoutParams
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT
                val icon = nativeAd.getIcon()
                val drawable = icon?.drawable
                if (drawable != null) {
                    iconImage.setImageDrawable(drawable)
                }
                nativeAdView!!.iconView = iconImage
            }

            holder.getAdFlagView()?.let { adFlag ->
                nativeAdView!!.advertiserView = adFlag
            } ?: run {
                val adFlag = TextView(holder.getContext())
                val lp = RelativeLayout.LayoutParams(50, 35)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.setMargins(15, 0, 15, 0)
                adFlag.layoutParams = lp
                adFlag.setBackgroundColor(Color.argb(255, 234, 234, 234))
                adFlag.gravity = Gravity.CENTER
                adFlag.text = "Ad"
                adFlag.textSize = 10f
                adFlag.setTextColor(Color.argb(255, 45, 174, 201))
                nativeAdView!!.advertiserView = adFlag
                adFlag.bringToFront()
                holder.addView(adFlag)
            }

            // The ad is set only after all asset views are registered.
            nativeAdView!!.nativeAd = nativeAd
            nativeAdView!!.getAdChoicesView()?.bringToFront()
            val lp11 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp11.addRule(RelativeLayout.END_OF)
            nativeAdView!!.addView(holder, lp11)
            // Earlier content is removed so the container holds only the new ad view.
            container.removeAllViews()

            val lp2 = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp2.addRule(RelativeLayout.END_OF)
            container.addView(nativeAdView, lp2)

            return true
        } catch (e: Throwable) {
            // A failure while binding is logged and returns false, the same result as having no
            // ad.
            e.printStackTrace()
        }
        return false
    }
}
