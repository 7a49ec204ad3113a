/*
 * Loads and shows a Mintegral splash ad through the platform 14 bidder, whose activeRequests set
 * records the ad ids already loaded. load checks the bidder and that set, stores the bid token and
 * starts AppOpenLoadCoroutine on the IO dispatcher. show, removeFromCache and destroy each take
 * the id back out of the set. splashHandler is not assigned in this class, and show uses it with
 * !!, so it must be set before show.
 */
package app.ads3

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads3.AdManager2
import com.mbridge.msdk.out.MBSplashHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MBridgeAppOpenAdapter(callback: AdEventListener) : AdAdapterBase(callback) {
    var adId: String? = null
    var bidToken: String? = null
    var adContainer: ViewGroup? = null
    var splashHandler: MBSplashHandler? = null

    override fun load(id: String?, map: HashMap<String?, Any?>) {
        adId = id
        val listener = map["h81m"] is String
        val bidder = AdManager2.getAdapter(14) as? MintegralBidder
        if (bidder == null) {
            reportError(
                -10007,
                "load appopen exception, platformId= " + 14 + " error: adPlatform error adId: " + id
            )
            return
        }
        // An id already in activeRequests is rejected with -10007 instead of being loaded twice.
        var loaded = false
        val currentId = this.adId
        if (currentId != null) {
            loaded = mintegralBidder()?.activeRequests?.contains(currentId) == true
        }
        if (loaded) {
            reportError(
                -10007,
                "load appopen exception, platformId= " + 14 + " error: ad has loaded adId: " + id
            )
            return
        }
        val obj = map["XJXTZXT7"]
        // A missing token becomes an empty string, which later sends show down the non-token path.
        val str = obj?.toString() ?: ""
        bidToken = str
        CoroutineScope(Dispatchers.IO).launch {
            AppOpenLoadCoroutine(this@MBridgeAppOpenAdapter, id, str).run()
        }
    }

    override fun show(activity: Activity?): Boolean {
        val id = this.adId
        if (id != null) {
            val bidder = mintegralBidder()
            if (bidder != null) {
                bidder.activeRequests.remove(id)
            }
        }
        // The id leaves activeRequests before the activity check, so even a show that fails frees
        // it for a new load.
        if (activity == null) {
            return false
        }
        val intent = activity.intent ?: Intent()
        // Optional resource name of the container view to show the splash in
        val idName = intent.getStringExtra("o5ug7kqj")
        // Without a named container, a new FrameLayout is added to the content view at full width
        // and wrapped height (-1, -2); if that fails, the error is only printed and show continues
        // with that layout.
        if (TextUtils.isEmpty(idName)) {
            adContainer = FrameLayout(activity.getApplicationContext())
            try {
                val main = activity.findViewById<View?>(android.R.id.content) as ViewGroup
                (adContainer as FrameLayout).visibility = View.VISIBLE
                val params = ViewGroup.LayoutParams(-1, -2)
                main.addView(adContainer, params)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            val resources = activity.getResources()
            val identifier =
                resources.getIdentifier(idName, "id", activity.getPackageName())
            // getIdentifier returns 0 for an unknown name, so show returns false; it also returns
            // false when the found view is not a ViewGroup.
            if (identifier <= 0) {
                return false
            }
            adContainer = activity.findViewById<View?>(identifier) as? ViewGroup ?: return false
        }
        adContainer!!.visibility = View.VISIBLE
        // Text under key1 becomes a green logo view sized by key2 and key3, each 100 when absent.
        val logoText = intent.getStringExtra("key1")
        if (!TextUtils.isEmpty(logoText)) {
            val textView = TextView(activity)
            textView.text = logoText
            textView.setTextColor(Color.GREEN)
            textView.visibility = View.VISIBLE
            val logoWidth = intent.getIntExtra("key2", 100)
            val logoHeight = intent.getIntExtra("key3", 100)
            splashHandler!!.setLogoView(textView, logoWidth, logoHeight)
        }
        // With no bid token the plain isReady/show pair is used, otherwise both calls take the
        // token; when the ad is not ready, show returns false and nothing is shown.
        if (TextUtils.isEmpty(bidToken)) {
            if (splashHandler!!.isReady) {
                splashHandler!!.show(adContainer)
            } else {
                return false
            }
        } else if (splashHandler!!.isReady(bidToken)) {
            splashHandler!!.show(adContainer, bidToken)
        } else {
            return false
        }
        // Returns true only when the ad was ready and show was called.
        return true
    }

    public val isBidding: Boolean
        get() = false

    public override fun resetState() {
    }

    public override fun removeFromCache() {
        val id = this.adId
        if (id != null) {
            val bidder = mintegralBidder()
            if (bidder != null) {
                bidder.activeRequests.remove(id)
            }
        }
    }

    public override fun destroy() {
        val id = this.adId
        if (id != null) {
            val bidder = mintegralBidder()
            if (bidder != null) {
                bidder.activeRequests.remove(id)
            }
        }
        // After destroy the handler is null, so show must not be called on this instance again.
        val splashHandler = this.splashHandler
        if (splashHandler != null) {
            splashHandler.onDestroy()
        }
        this.splashHandler = null
    }
}

/** The Mintegral bidder (platform 14), which keeps the ids of the splash requests under way. */
private fun mintegralBidder(): MintegralBidder? = AdManager2.getAdapter(14) as? MintegralBidder
