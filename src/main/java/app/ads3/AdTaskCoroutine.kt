/*
 * Suspend helpers that each perform one ad step: preloading a splash ad, starting the analytics
 * bridge and the Pangle SDK, requesting app-open and interstitial ads through shared preloader
 * singletons, attaching a banner, and forwarding load success to a listener. They act on their
 * arguments plus process-wide holders such as AppContextHolder and AdResponseUtils. The load
 * helpers turn a thrown Exception into the adapter's onLoadFailed callback.
 */
package app.ads3

import android.app.Application
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.core.AdUtils
import ads.LoadState as AdStatus
import app.status.ErrorCode
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun preloadSplash(token: String, adapter: MBridgeAppOpenAdapter) {
    // The handler must already be set; the !! throws NullPointerException otherwise.
    val splashHandler = adapter.splashHandler!!
    // An empty token selects a plain preload; any other token requests the ad bound to that token.
    if (TextUtils.isEmpty(token)) {
        splashHandler.preLoad()
    } else {
        splashHandler.preLoadByToken(token)
    }
}

internal suspend fun initSdk(app: Application, config: ConfigResponse2) {
    // Debug mode is switched on and the log line is written only when the filter does not enable
    // EVENT_B and debug is still off, so later calls skip this block while the flag stays set.
    if (!AnalyticsEvents.eventFilter.value.isEnabled(AdEventType.EVENT_B) &&
        !AnalyticsEvents.debugEnabled
    ) {
        AnalyticsEvents.debugEnabled = true
        AdUtils.logAdTest("b5", null)
    }

    val bridge = AdResponseUtils.resolver.value
    bridge.initialize(app, config)

    // The stored job is cancelled before its replacement is launched, so repeated initSdk calls do
    // not leave earlier cleanup jobs running in GlobalScope.
    val startJob = AdResponseUtils.dispatcher
    if (startJob != null) {
        startJob.cancel(null)
    }
    AdResponseUtils.dispatcher = GlobalScope.launch(
        block = DelayedCleanupJob(app, null)
    )
}

internal suspend fun initPangle(scope: InitCallback, initializer: PangleInitializer) {
    try {
        val ctx = AppContextHolder.getContext()
        if (ctx != null) {
            try {
                // If the lookup fails, the error is only logged, and initializer.icon keeps its
                // earlier value for the config below.
                val info = ctx.packageManager
                    .getApplicationInfo(ctx.packageName, 0)
                initializer.icon = info.icon
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            val cfg = AppContextHolder.config
            val appId = cfg?.appId ?: ""
            // With no config, the app id is an empty string. Init results reach scope through
            // InitCallbackAdapter. An exception thrown during setup goes to onInitFailed instead,
            // with a message that may be null.
            PAGSdk.init(
                ctx,
                PAGConfig.Builder()
                    .appId(appId)
                    .appIcon(initializer.icon)
                    .useTextureView(true)
                    .supportMultiProcess(false)
                    .build(),
                InitCallbackAdapter(scope)
            )
        } else {
            scope.onInitFailed("init error by context is null")
        }
    } catch (e: Throwable) {
        scope.onInitFailed(e.message)
    }
}

internal suspend fun loadAppOpen(adUnitId: String, adapter: AppOpenAdHandler) {
    try {
        // loadInterstitial below repeats this with its own preloader and passes 1 instead of 0 to
        // PreloadedAdapter.
        AppOpenAdAvailability.instance.load(
            adapter.requestId,
            adUnitId,
            PreloadedAdapter(0, adapter, adUnitId)
        )
    } catch (ex: Exception) {
        // A synchronous exception from load is reported with code -10007 and the
        // ERROR_LOAD_EXCEPTION name.
        adapter.onLoadFailed(
            -10007,
            ErrorCode.ERROR_LOAD_EXCEPTION.name
        )
    }
}

internal suspend fun loadInterstitial(adUnitId: String, adapter: InterstitialAdapter) {
    try {
        InterstitialPreloaderAdapter.instance.load(
            adapter.requestId,
            adUnitId,
            PreloadedAdapter(1, adapter, adUnitId)
        )
    } catch (ex: Exception) {
        adapter.onLoadFailed(
            -10007,
            ErrorCode.ERROR_LOAD_EXCEPTION.name
        )
    }
}

internal suspend fun reportPreloadedInterstitial(
    adapter: AdResponse,
    data: PreloadResult
) {
    val listener = adapter.preloadListener
    if (listener != null) {
        listener.onPreloaded(data.payload, adapter.requestInfo)
    }
}

internal suspend fun reportLoadSuccess(adapter: BannerHolder, data: AdResponse) {
    // This and the other report functions share one pattern: if a listener is set, send OM_SUCCESS
    // with the response's requestInfo; otherwise do nothing.
    val listener = adapter.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}

internal suspend fun reportSlotLoadSuccess(adapter: AdSlotHolder, data: AdResponse) {
    val listener = adapter.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}

internal suspend fun attachBanner(
    scene: BannerScene,
    container: RelativeLayout
) {
    val banner = scene.banner
    if (banner != null) {
        // A view can have only one parent, so the banner is detached first; otherwise addView
        // would throw IllegalStateException.
        if (banner.parent is ViewGroup) {
            (banner.parent as ViewGroup).removeView(banner)
        }
        banner.showAd()
        // Unit 1 is dip, so the height is scaled by the system density: 50 dp at density 2.0 gives
        // 100 px.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                1,
                scene.heightDp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        container.addView(banner, layoutParams)
    }
}

internal suspend fun reportFetchedNative(
    holder: NativeHolder,
    data: AdResponse
) {
    val listener = holder.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}

internal suspend fun reportBiddingResult(
    holder: BiddingHolder,
    data: AdResponse
) {
    val listener = holder.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}

internal suspend fun reportManagerResult(
    holder: ManagerHolder,
    data: AdResponse
) {
    val listener = holder.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}

internal suspend fun launchNativeAdTask(
    scope: CoroutineScope,
    holder: NativeHolder
): Job {
    // The Job is returned so the caller can cancel the task, which runs in the caller's scope.
    return scope.launch(
        block = CallbackTask(holder, null, 3)
    )
}

internal suspend fun reportAdHandlerResult(
    holder: AdHandler,
    data: AdResponse
) {
    val listener = holder.callbacks.listener
    if (listener != null) {
        listener.onEvent(
            AdStatus.OM_SUCCESS,
            data.requestInfo
        )
    }
}
