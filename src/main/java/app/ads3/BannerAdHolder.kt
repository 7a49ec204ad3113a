/*
 * Manages one banner slot whose SDK is fixed by ty: 0 uses MBridge and any other value uses
 * Facebook. load builds the SDK object and starts an asynchronous load whose listener points back
 * at this holder. show then moves the loaded view into the caller's container, and destroy
 * releases it. The two fields change meaning by branch. For MBridge, bannerAd is the MBBannerView
 * and banner is its BannerSize. For Facebook, bannerAd is a NativeBannerAd in native mode and
 * banner is an AdView in banner mode.
 */
package app.ads3

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdViewAttributes
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import app.ads2.AdapterHolder
import app.ads3.Loader

/**
 * Banner广告处理器
 * 负责加载、展示和管理Banner广告
 */
class BannerAdHolder(
    loader: Loader,
    val ty: Int
) : AdAdapterBase(loader) {

    /** 广告对象（MBridge MBBannerView 或 Facebook NativeBannerAd） */
    var bannerAd: Any? = null

    /** 广告尺寸或视图（MBridge BannerSize 或 Facebook AdView） */
    var banner: Any? = null

    override fun reset() {
        when (ty) {
            0 -> cleanupBanner()
            else -> cleanupNative()
        }
    }

    /**
     * 加载Banner广告
     */
    override fun load(adm: String, isFb: Boolean, mutableMap: HashMap<String, Any?>) {
        when (ty) {
            0 -> {
                // MBridge 广告加载
                val magicFlag = mutableMap["h81m"] is String

                // Without a context the load is dropped silently, and no listener is called.
                val context = AppContextHolder.getContext() ?: return
                val monBanner = MBBannerView(context)
                // The size is kept in banner because show reads its height to size the view.
                val bannerSize = BannerSize(4, 0, 0).also { banner = it }
                monBanner.init(bannerSize, "", adm)
                monBanner.setRefreshTime(10)
                monBanner.setAllowShowCloseBtn(true)
                // AdapterHolder receives the MBridge banner callbacks for this ad unit.
                monBanner.setBannerAdListener(AdapterHolder(adm, this))
                this.bannerAd = monBanner

                // 通用回调设置
                var bid = ""
                // A bid token in the map selects loadFromBid. An absent or empty token falls back
                // to a plain load().
                val bidObj = mutableMap["XJXTZXT7"]
                bid = bidObj?.toString() ?: ""

                bannerAd?.let { ad ->
                    val monAd = ad as MBBannerView
                    if (TextUtils.isEmpty(bid)) {
                        monAd.load()
                    } else {
                        monAd.loadFromBid(bid)
                    }
                }
            }
            else -> {
                // Facebook广告加载
                val context = AppContextHolder.getContext()

                // isFb picks a native banner ad; otherwise a standard AdView is used.
                if (isFb) {
                    // Native模式
                    val bid = mutableMap["XJXTZXT7"]?.toString()
                    // A null context skips the native load entirely, and no callback reports it.
                    if (context != null) {
                        val native = NativeBannerAd(context, adm).also { bannerAd = it }
                        val listener = FacebookNativeListener(adm, this)
                        val config = native.buildLoadAdConfig()
                            .withBid(bid)
                            .withAdListener(listener)
                            .build()
                        native.loadAd(config)
                    }
                } else {
                    // Banner模式
                    val bid = mutableMap["XJXTZXT7"]?.toString()
                    val adSize = AdSize.BANNER_HEIGHT_50
                    val bannerAd = AdView(context, adm, adSize)
                    this.banner = bannerAd
                    try {
                        bannerAd.loadAd(
                            bannerAd.buildLoadAdConfig()
                                .withBid(bid)
                                .withAdListener(FacebookAdListener(this))
                                .build()
                        )
                    } catch (e: Throwable) {
                        // Only exceptions thrown synchronously by loadAd land here. Asynchronous
                        // failures arrive through FacebookAdListener.
                        reportError(-10007, "ERROR_LOAD_EXCEPTION")
                    }
                }
            }
        }
    }

    override fun show(activity: Activity, container: RelativeLayout): Boolean {
        return when (ty) {
            0 -> {
                // MBridge 广告展示
                bannerAd?.let { ad ->
                    val monAd = ad as MBBannerView
                    container.removeAllViews()
                    // Converts the dp height to pixels using the system display metrics. Example:
                    // 50 dp at density 2.0 gives 100 px.
                    val bannerHeight = (banner as BannerSize).height
                    val displayHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        bannerHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        displayHeight
                    )
                    (monAd.parent as? ViewGroup)?.removeView(monAd)
                    container.addView(monAd, params)
                }
                // Reports success whenever an MBBannerView exists, whether or not it has finished
                // loading.
                bannerAd != null
            }
            else -> {
                // Facebook广告展示
                if (banner != null) {
                    var adView = banner as AdView

                    if (adView?.parent is ViewGroup) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }

                    container.visibility = View.VISIBLE
                    container.removeAllViews()
                    container.addView(adView)

                    adView != null
                } else if (bannerAd != null && (bannerAd as NativeBannerAd?)?.isAdLoaded == true) {
                    // Native模式展示
                    val context = AppContextHolder.getContext()
                    // Colors for the rendered native template, given as ARGB ints.
                    val attss = NativeAdViewAttributes(context)
                        .setBackgroundColor(-1)
                        .setTitleTextColor(-11643291)
                        .setDescriptionTextColor(-7301988)
                        .setButtonBorderColor(-12549889)
                        .setButtonTextColor(-0x1)
                        .setButtonColor(-12549889)
                    // A new view is rendered on every call, replacing whatever the container held.
                    val adView = NativeBannerAdView.render(
                        activity,
                        bannerAd as NativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_50,
                        attss
                    )
                    container.removeAllViews()
                    container.addView(adView)
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * The MBridge branch never reports empty; the Facebook branch is empty only when neither
     * object exists.
     */
    override fun isAdEmpty(): Boolean {
        return when (ty) {
            0 -> false
            else -> banner == null && bannerAd == null
        }
    }

    /**
     * The MBridge branch releases the view but leaves banner holding the BannerSize.
     */
    override fun destroy() {
        when (ty) {
            0 -> {
                bannerAd?.let { ad ->
                    (ad as MBBannerView).release()
                }
                bannerAd = null
            }
            else -> {
                banner?.let { (it as AdView).destroy() }
                banner = null

                (bannerAd as NativeBannerAd?)?.let { ad ->
                    ad.unregisterView()
                    // unregisterView runs before destroy so the ad's click handling is detached
                    // from any rendered view.
                    ad.destroy()
                }
                bannerAd = null
            }
        }
    }

    private fun cleanupBanner() {

    }

    private fun cleanupNative() {

    }
}
