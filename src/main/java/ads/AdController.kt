package ads

import adapi.AdCallback
import admodel.AdType as AdFormat
import adshow.BannerAd
import adshow.InterstitialAd2
import adshow.NativeAd2
import adshow.RewardedAd2
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.ads3.AdLoadTask2
import app.ads3.AdConfigManager
import app.ads3.AdManager2
import app.ads3.AppContextHolder
import app.ads3.AppOpenAdAvailability
import app.ads3.PreloadListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAdPreloader
import app.ads3.BannerAdController
import app.ads3.ConsentFormCallbacks
import app.ads3.ConsentManager
import app.billing.Prefs
import app.events.EventSender
import app.search.ConfigSuppliers
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nativead.NativeViewConfig

/**
 * The program's ad facade: consent, the open-app ad at start, interstitials, native ads, banners.
 * The start calls it under the name AdManager. The ads themselves come from the adshow managers
 * and the app.ads3 networks behind them. A VIP user (USER_LEVEL above 0) gets no ad.
 */
object AdController {
    @JvmField val instance: AdController = this

    /** Interstitial after the back key, at most once an interval. */
    const val INSERT_INTERVAL_MS = 30_000L
    const val OPEN_PLACEMENT = "Ad_open"

    @JvmStatic val insertManager: InterstitialAd2 by lazy { ConfigSuppliers(26).invoke() as InterstitialAd2 }
    @JvmStatic val secondaryInsertManager: RewardedAd2 by lazy { ConfigSuppliers(27).invoke() as RewardedAd2 }
    @JvmStatic val nativeAdManager: NativeAd2 by lazy { ConfigSuppliers(29).invoke() as NativeAd2 }
    @JvmField val bannerAdManager: Lazy<BannerAd> = lazy { LazyInitializer(0).invoke() as BannerAd }

    /** A full-screen ad or a dialog holds the screen: native slots wait. */
    @JvmField var adEnabledFlag = false
    @JvmField var isFullScreenAdShowing = false
    @JvmField var skipNextResume = false
    @JvmField var adInFlight = false
    @JvmField var preloadedInsert: Job? = null
    @JvmField var loadJob: Job? = null
    /** Time (elapsedRealtime) of the last click on a native or banner ad. */
    @JvmField var lastPreloadTime = 0L
    @JvmField var lastInsertShown = 0L
    @JvmField var adType: AdType = AdType.DEFAULT
    // The cleaner's and the garbage screen's one-shot flags
    @JvmField var scanAdShown = false
    @JvmField var stopAdShown = false
    @JvmField var finishAdShown = false
    @JvmField var adShowing = false
    @JvmField var adLoading = false
    @JvmField var adClicked = false
    private var initialized = false
    private var openAdStop = false
    private var banner: BannerAdController? = null

    @JvmStatic fun isVip(): Boolean = Prefs.getInt("USER_LEVEL", 0) > 0

    /** Consent asked at start, or from settings: the form shows when the consent SDK needs it. */
    @JvmStatic fun requestConsent(activity: Activity, onDone: () -> Unit) {
        val manager = ConsentManager.getInstance(activity)
        val info = manager.consentInformation
        val callbacks = ConsentFormCallbacks(manager, null)
        manager.isLoading = true
        info.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            if (info.isConsentFormAvailable && info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                UserMessagingPlatform.loadConsentForm(activity, { form ->
                    callbacks.onConsentFormLoadSuccess(form)
                    manager.formShown = true
                    form.show(activity) { onDone() }
                }, { error ->
                    callbacks.onConsentFormLoadFailure(error)
                    onDone()
                })
            } else {
                manager.isLoading = false
                onDone()
            }
        }, { error ->
            callbacks.onConsentInfoUpdateFailure(error)
            onDone()
        })
    }

    /** Whether ads may be requested (consent given or not needed). */
    @JvmStatic fun isGdprDeclined(context: Context): Boolean =
        ConsentManager.getInstance(context).consentInformation.canRequestAds()

    /**
     * Starts the networks and the open ad's preload (once consent allows ads, and not before the
     * default-browser guide), and calls onDone once the open ad is loaded or timeoutMs has passed.
     */
    @JvmStatic fun initialize(activity: Activity, timeoutMs: Long, onDone: () -> Unit) {
        initAdSdk(activity, "start")
        if (isGdprDeclined(activity) && (activity as? StartActivity)?.shouldShowGuide() != true) preloadAppOpenAd(false)
        openAdStop = false
        loadJob = MainScope().launch {
            val end = SystemClock.elapsedRealtime() + timeoutMs
            while (!areAdsLoaded() && !openAdStop && SystemClock.elapsedRealtime() < end) delay(100)
            onDone()
        }
    }

    /** Starts the ad networks once (reason goes to the log). */
    @JvmStatic fun initAdSdk(context: Context, reason: String) {
        if (initialized || isVip()) return
        initialized = true
        AppContextHolder.init(context.applicationContext as Application)
        // The ad back end's events (show requests and results, ad tests) go to the app's report queue.
        AppContextHolder.eventTracker = EventSender
        AdManager2.instance.initAll(context.applicationContext, reason)
        // Each ad unit's networks come from the ad config.
        AdConfigManager.instance.sync(context.applicationContext as Application, true)
        BaseApplication.adsInitialized = true
    }

    /** Loads the ad config again from the server. */
    @JvmStatic fun refreshConfig() {
        if (!isVip()) AdManager2.instance.refreshConfig()
    }

    /** Loads interstitials and natives for later (reason goes to the log). */
    fun preloadInDaytime(reason: String) {
        if (initialized) load(AdType.DEFAULT)
    }

    /** Preloads the open ad (Google's app-open preloader, keyed by the placement). */
    @JvmStatic fun preloadAppOpenAd(notAgreed: Boolean) {
        if (isVip()) return
        adInFlight = true
        AppOpenAdAvailability.INSTANCE.preload("open", OPEN_PLACEMENT, PreloadListener())
    }

    @JvmStatic fun areAdsLoaded(): Boolean = AppOpenAdAvailability.INSTANCE.isPreloaded(OPEN_PLACEMENT)

    @JvmStatic fun stopLoading() {
        openAdStop = true
    }

    /** Shows the open ad; onClosed runs when it closes. False when there is none to show. */
    fun showOpenAd(notAgreed: Boolean, activity: Activity, placement: String, onClosed: () -> Unit): Boolean {
        if (isVip()) return false
        val ad = AppOpenAdPreloader.pollAd(placement) ?: return false
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                onClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()
        })
        isFullScreenAdShowing = true
        ad.show(activity)
        return true
    }

    /**
     * Shows an interstitial for a placement. With checkInterval it waits INSERT_INTERVAL_MS since
     * the last one, unless forceShow. True when one is shown; callback runs when it closes.
     */
    @JvmStatic @JvmOverloads
    fun showInsert(
        activity: Activity, placement: String, checkInterval: Boolean = false, forceShow: Boolean = false,
        callback: (() -> Unit)? = null, showLoading: Boolean = false, skipFirst: Boolean = false
    ): Boolean {
        if (isVip() || isFullScreenAdShowing || activity.isFinishing) return false
        val now = SystemClock.elapsedRealtime()
        if (checkInterval && !forceShow && lastInsertShown != 0L && now - lastInsertShown < INSERT_INTERVAL_MS) return false
        if (skipFirst && lastInsertShown == 0L) {
            lastInsertShown = now
            return false
        }
        val shown = insertManager.showInterstitialAd(activity, placement, AdFormat.INTERSTITIAL, object : AdCallback {
            override fun onAdClosed() {
                isFullScreenAdShowing = false
                callback?.invoke()
            }
        }) != null
        if (shown) {
            lastInsertShown = now
            isFullScreenAdShowing = true
        }
        return shown
    }

    @JvmStatic fun hasLoadedAd(): Boolean = !isVip() && insertManager.hasReadyAd()

    @JvmStatic fun isNativeReady(placement: String): Boolean = isAdEnabled(placement) && nativeAdManager.hasReadyAd()

    @JvmStatic fun isAdEnabled(placement: String): Boolean = !isVip() && BaseApplication.adsInitialized

    /** Whether an ad was clicked within the last minute. */
    @JvmStatic fun wasLoadedRecently(): Boolean =
        lastPreloadTime != 0L && SystemClock.elapsedRealtime() - lastPreloadTime < 60_000L

    /**
     * Shows a native ad of layoutId into container; host is the activity or a fragment of it.
     * Null when none is shown; onClose runs when the user closes it.
     */
    @JvmStatic
    fun loadNativeAd(host: Any?, container: ViewGroup, placement: String, layoutId: Int, force: Boolean, onClose: (() -> Unit)?): AdLoadTask2? {
        val activity = host as? Activity ?: (host as? Fragment)?.activity ?: return null
        if (!isAdEnabled(placement) || (adEnabledFlag && !force)) return null
        return nativeAdManager.showNativeAd(activity, container, NativeViewConfig(layoutId), placement, AdEventForwarder(NativeCloseCallback(container, onClose), 1))
    }

    /** The same, telling an ad view listener (the news rows' HttpConnection) when the ad is closed. */
    @JvmStatic
    fun loadNativeAd(host: Any?, container: ViewGroup, placement: String, layoutId: Int, force: Boolean, listener: adview.AdViewListener): AdLoadTask2? =
        loadNativeAd(host, container, placement, layoutId, force) { listener.onAdClosed() }

    /** The same, telling a close callback (the news rows' DelegateHolder) when the ad is closed. */
    @JvmStatic
    fun loadNativeAd(host: Any?, container: ViewGroup, placement: String, layoutId: Int, force: Boolean, listener: AdCloseCallback): AdLoadTask2? =
        loadNativeAd(host, container, placement, layoutId, force) { listener.onAdClose() }

    /**
     * A native ad of placement drawn in the style given, as a view for the caller to place; null
     * when none is ready. setDefault keeps the network's own layout.
     */
    @JvmStatic
    fun getNativeAdView(activity: Activity, containerAdUnit: String, settings: NativeAdStyle, setDefault: Boolean): View? {
        if (!isNativeReady(containerAdUnit)) return null
        val frame = FrameLayout(activity)
        frame.setBackgroundColor(settings.backgroundColor)
        val task = nativeAdManager.showNativeAd(activity, frame, NativeViewConfig(0, if (setDefault) null else settings),
            containerAdUnit, AdEventForwarder(NativeCloseCallback(frame, null), 1))
        return if (task != null) frame else null
    }

    /** The start's native load: preloads (PRELOAD) or loads now (DEFAULT). */
    @JvmStatic fun loadNativeAd(type: AdType) {
        if (isVip()) return
        nativeAdManager.load(type)
    }

    @JvmStatic fun preloadNativeAd(controller: AdController) = controller.preloadNative()

    @JvmStatic fun preloadNative() = loadNativeAd(AdType.PRELOAD)

    @JvmStatic fun preloadInsert(type: AdType) {
        if (!isVip()) insertManager.load(type)
    }

    @JvmStatic fun preloadBanner() {
        if (!isVip()) bannerAdManager.value.load(AdType.PRELOAD)
    }

    /** Back to the foreground: loads what is missing. */
    @JvmStatic fun load(type: AdType) {
        preloadInsert(type)
        loadNativeAd(type)
    }

    @JvmStatic fun setAdType(type: AdType) {
        adType = type
    }

    /** Shows the news banner in container (only with the DPLK setting). */
    @JvmStatic
    fun showBanner(activity: Activity, container: RelativeLayout, force: Boolean, listener: AdShowCallback): BannerAdController? {
        if (isVip() || !Prefs.getBoolean("DPLK", false)) return null
        val shown = bannerAdManager.value.showBannerAd(activity, container, AdEventForwarder(listener, 0))
        if (shown != null || force) banner = shown
        return shown
    }

    @JvmStatic fun recordDailyLaunch() {
        Prefs.put(System.currentTimeMillis(), "AD_LAST_CLICK_DAY")
    }

    /** The native close button hides the slot and tells the caller. */
    private class NativeCloseCallback(val container: ViewGroup, val onClose: (() -> Unit)?) : AdShowCallback {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdSkip() {}
        override fun onDestroy() {
            container.visibility = View.GONE
            onClose?.invoke()
        }
    }
}
