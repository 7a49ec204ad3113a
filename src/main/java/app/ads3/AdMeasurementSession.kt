/*
 * Tracks one ad from its load request through show, click, close and error, timing each step and
 * reporting it. requestAd sets the state to pending, checks connectivity, arms a timeout timer and
 * hands a parameter map to the subclass's sendRequest. reportSuccess or reportFailure then cancel
 * that timer, record timing, move the state on and notify eventListener. Show-time calls log JSON
 * events or ping-backs, notify the listener and launch a coroutine on AppScope. Timestamps are
 * shared across calls: showTimeMillis from reportImpression feeds click and close durations, and
 * loadTimeMillis from reportSuccess feeds click timing and isViewable.
 */
package app.ads3

import android.net.ConnectivityManager
import app.common.AppUtils
import app.core.AdUtils
import app.events.EventSender
import callback.AdCallback
import com.google.gson.JsonObject as p_2
import common.AppScope
import coroutines.CoroutineLauncher
import dispatchers.CoroutineContexts
import admodel.AdInfo
import ads.LoadState as SessionState
import admodel.SessionParams
import java.util.Timer
import java.util.UUID

abstract class AdMeasurementSession(
    @JvmField val adData: AdInfo,
    @JvmField val viewableRatio: Double,
    @JvmField val eventListener: SessionListener,
) {
    /**
     * Cancelled and set to null by cancelPollTimer, which both reportImpression and reportError
     * call.
     */
    @JvmField
    var pollTimer: Timer? = null

    @JvmField val sessionParams: SessionParams

    /**
     * Stays zero until reportSuccess runs. While it is zero, isViewable returns false and the
     * click's time since load is measured from the epoch.
     */
    private var loadTimeMillis: Long = 0L

    @JvmField var listener: AdCallback? = null

    /** The show's forwarder that the adshow managers bind to the session before a show. */
    @JvmField var callback: Any? = null

    /** The unit that loaded the session (eventListener), under the name the adshow managers use. */
    @JvmField val owner: SessionListener = eventListener

    /**
     * Random for each instance. It is passed to every AdUtils log call, sent as "bukm" in most
     * events and added to the request map, so one session's records can be matched.
     */
    private val sessionId = UUID.randomUUID()

    private var requestStartMillis: Long = 0L

    private var showTimeMillis: Long = 0L

    /**
     * Delay, 20000 ms or 20 s, before the TimeoutTask that requestAd schedules runs.
     */
    private val timeoutMillis = 20000L

    /**
     * Default 3000000 ms is 50 minutes. init and setMode raise it to 13800000 ms, 230 minutes,
     * under the networkType 5 conditions.
     */
    var minVisibleMillis: Long = 3000000L

    @JvmField val initDelayMillis: Long = 5000L

    /**
     * OM_NONE until requestAd sets OM_PENDING; reportSuccess, reportFailure and
     * checkPlatformSupport move it on.
     */
    @JvmField var state = SessionState.OM_NONE

    private var timeoutTimer: Timer? = null

    abstract fun sendRequest(paramMap: HashMap<String, Any>)

    /**
     * Builds sessionParams from the ad's fields, clears the ad's tracked flag, then feeds the
     * price back through adData.update with the new params.
     */
    init {
        val id = adData.placement
        val unitId = adData.unitId
        val price = adData.price
        val sourceId = adData.networkType
        val size = adData.network
        val mode = adData.adMode

        val config = SessionParams(id, unitId, price, sourceId, size, mode)
        adData.tracked = false
        this.sessionParams = config
        // init checks network == 4 here, while setMode checks the new mode == 4.
        if (sourceId == 5 && size == 4) {
            minVisibleMillis = 13800000L
        }
        adData.update(price, config)
    }

    /**
     * Keeps adData.adMode and sessionParams.mode in step. It can only raise minVisibleMillis,
     * never lower it.
     */
    fun setMode(mode: Int) {
        adData.adMode = mode
        sessionParams.mode = mode
        if (adData.networkType == 5 && mode == 4) {
            minVisibleMillis = 13800000L
        }
    }

    fun reportClick() {
        // If reportImpression never ran, showTimeMillis is still zero and this duration equals the
        // current epoch time.
        val duration = System.currentTimeMillis() - showTimeMillis

        val now = System.currentTimeMillis()
        // Records the click time and the clicked ad in AppContextHolder.
        AppContextHolder.adClickTime = now
        AppContextHolder.lastShownAd = adData

        val sessionIdStr = sessionId.toString()
        val timeSinceLoad = System.currentTimeMillis() - loadTimeMillis
        val now2 = System.currentTimeMillis()
        val sdkKey = AppContextHolder.sdkKey
        val loadId = adData.loadId
        val sourceId = adData.networkType
        val sourceName = adData.sourceName
        val mode = adData.adMode
        val unitId = adData.unitId

        run {
            // Numbers go through a and text through b; networkType is written under two keys.
            val params = p_2().apply {
                b("dsil", "ad_click")
                a(now2, "timestamp")
                b("jh6s", sdkKey)
                a(loadId, "mkw6")
                a(adData.network, "u752")
                a(sourceId, "irpn")
                a(sourceId, "lub7")
                b("svne", sourceName)
                a(mode, "n8lv")
                a(AdUtils.parseIadPubId(unitId), "h81m")
                a(duration, "tztu")
                a(timeSinceLoad, "xo0d")
                b("bukm", sessionIdStr)
            }
            // Without an event tracker the event is built and then dropped.
            if (AppContextHolder.eventTracker != null) {
                EventSender.send(params)
            }
        }

        // 快速点击
        if (duration < 2500L) {
            val now3 = System.currentTimeMillis()
            val sdkKey2 = AppContextHolder.sdkKey
            val sourceId2 = adData.networkType
            val sourceName2 = adData.sourceName
            val mode2 = adData.adMode
            val unitId2 = adData.unitId

            val params = p_2().apply {
                b("dsil", "ad_show_click")
                a(now3, "timestamp")
                b("jh6s", sdkKey2)
                a(adData.loadId, "mkw6")
                a(adData.network, "u752")
                a(sourceId2, "irpn")
                a(sourceId2, "lub7")
                b("svne", sourceName2)
                a(mode2, "n8lv")
                a(AdUtils.parseIadPubId(unitId2), "h81m")
                a(duration, "tgtc")
            }
            if (AppContextHolder.eventTracker != null) {
                EventSender.send(params)
            }
        }

        // reportImpression launches the same coroutine type with 2 instead of 1.
        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            AdStateCoroutine(this, null, 1),
            2
        )
    }

    fun reportImpression() {
        // Stamped first, so later click and close durations measure from this moment.
        showTimeMillis = System.currentTimeMillis()
        cancelPollTimer()
        AdUtils.logShowResult(1, sessionId.toString(), adData)
        eventListener.onAdDismissed(this)

        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            AdStateCoroutine(this, null, 2),
            2
        )
    }

    /**
     * The event code is passed on to ReportCoroutine with 0; reportStateChange builds the same
     * coroutine with 1.
     */
    fun reportClose(event: Int) {
        // Zero show time gives the same epoch-sized value as in reportClick.
        val timeOnScreen = System.currentTimeMillis() - showTimeMillis

        val sessionIdStr = sessionId.toString()
        val now = System.currentTimeMillis()
        val sdkKey = AppContextHolder.sdkKey
        val loadId = adData.loadId
        val sourceId = adData.networkType
        val sourceName = adData.sourceName
        val mode = adData.adMode
        val unitId = adData.unitId

        val params = p_2().apply {
            b("dsil", "ad_close")
            a(now, "timestamp")
            b("jh6s", sdkKey)
            a(loadId, "mkw6")
            a(adData.network, "u752")
            a(sourceId, "irpn")
            a(sourceId, "lub7")
            b("svne", sourceName)
            a(mode, "n8lv")
            a(AdUtils.parseIadPubId(unitId), "h81m")
            a(timeOnScreen, "close_time")
            b("bukm", sessionIdStr)
        }
        if (AppContextHolder.eventTracker != null) {
            EventSender.send(params)
        }

        eventListener.onAdClosed(this, adData)

        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            ReportCoroutine(event, this, null, 0),
            2
        )
    }

    fun reportError(error: Int, message: String) {
        // Stops polling before the failed show result is logged with flag 0.
        cancelPollTimer()
        AdUtils.logShowResult(0, sessionId.toString(), adData)
        eventListener.onAdError(error, message, adData)

        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            ErrorTask(this, error, message, null),
            2
        )
    }

    fun updateVisibility(ratio: Double) {
        if (this !is RewardAdController) {
            val isLoadTask = this is AdLoadTask
        }
        // Folds the new ratio into the ad, then logs a ping-back with flag 0.
        adData.update(ratio, sessionParams)
        AdUtils.logPingBack(0, sessionId.toString(), adData)
        eventListener.onAdShown(this)
        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            UpdateRatioTask(this, ratio, null),
            2
        )
    }

    /**
     * Calling it when no timer is set simply leaves the field null.
     */
    fun cancelPollTimer() {
        if (pollTimer != null) {
            pollTimer!!.cancel()
        }
        pollTimer = null
    }

    abstract fun prepare()

    open fun show() {}

    fun reportSuccess() {
        // Cancelled first, so the pending TimeoutTask cannot fire after a result has arrived.
        if (timeoutTimer != null) {
            timeoutTimer!!.cancel()
        }
        timeoutTimer = null

        // Whole seconds by integer division, so 4999 ms gives 4.
        val timeSinceRequest = (System.currentTimeMillis() - requestStartMillis) / 1000
        AdUtils.logInstanceRequestResult(timeSinceRequest, 1, adData, sessionId.toString())
        loadTimeMillis = System.currentTimeMillis()

        // The state becomes OM_SUCCESS either way. Only a pending session gets onAdLoaded; any
        // other state leads to onAdClicked.
        if (state == SessionState.OM_PENDING) {
            state = SessionState.OM_SUCCESS
            eventListener.onAdLoaded(this, adData)
        } else {
            state = SessionState.OM_SUCCESS
            eventListener.onAdClicked(this)
        }
    }

    fun reportFailure(error: Int, message: String) {
        if (timeoutTimer != null) {
            timeoutTimer!!.cancel()
        }
        timeoutTimer = null

        // Only a pending session is marked failed and reported. A later failure, or one after
        // success, only cancels the timer.
        if (state == SessionState.OM_PENDING) {
            val timeSinceRequest = (System.currentTimeMillis() - requestStartMillis) / 1000
            AdUtils.logInstanceRequestResult(
                timeSinceRequest,
                0,
                adData,
                sessionId.toString()
            )
            state = SessionState.OM_FAILED
            eventListener.onAdLoadFailed(this, adData, error, message)
        }
    }

    fun handleResponse(response: WeightedScore) {
        // For example, a score of 2.0 with scaleY 0.8 becomes 1.6, but only for bidding ads while
        // a VPN is active.
        if (AppUtils.scaleY != 1.0f && adData.isBidding() && AdManager2.isVpnActive()) {
            response.score = response.score * AppUtils.scaleY
        }
        if (this !is RewardAdController) {
            val isLoadTask = this is AdLoadTask
        }
        // The response's priority replaces the mode on both the ad and the params before the score
        // is applied.
        adData.adMode = response.priority
        sessionParams.mode = response.priority
        adData.update(response.score, sessionParams)
        // Ping-back flag 1 is used only for a preferred ad on network 4.
        if (adData.network == 4 && adData.preferred) {
            AdUtils.logPingBack(1, sessionId.toString(), adData)
        } else {
            AdUtils.logPingBack(0, sessionId.toString(), adData)
        }

        // For network 4 the score feeds a per-placement MovingAverage. It is looked up in the
        // memory cache, then loaded from AdInfoStore, else created and saved; it is cached before
        // the sample is added.
        if (adData.network == 4) {
            val score = response.score
            val storeMap = AdInfoStore.cache
            val placement = adData.placement
            var movingAvg = storeMap.get(placement) as MovingAverage?
            if (movingAvg == null) {
                movingAvg = AdInfoStore.load(placement)
                if (movingAvg == null) {
                    movingAvg = MovingAverage(placement)
                    AdInfoStore.save(placement, movingAvg)
                }
                storeMap.put(placement, movingAvg)
            }
            movingAvg.addSample(score)
        }
        eventListener.onAdShown(this)
        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            AdTaskCoroutine(this, response, null, 5),
            2
        )
    }

    fun reportStateChange(stateCode: Int) {
        CoroutineLauncher.launch(
            AppScope,
            CoroutineContexts.dispatcher,
            null,
            ReportCoroutine(stateCode, this, null, 1),
            2
        )
    }

    fun checkPlatformSupport() {
        val data = adData
        // If an adapter exists for the ad's network, it is initialised with an InitListener and
        // the method returns.
        val adapterInfo = AdManager2.instance.getAdapter(data.network)
        if (adapterInfo != null) {
            val initInfo = InitListener(this, 1)
            adapterInfo.init(initInfo)
            return
        }
        // Without an adapter the session fails with -10003. Unlike reportFailure, this path does
        // not check whether the state was pending.
        if (timeoutTimer != null) {
            timeoutTimer!!.cancel()
        }
        this.timeoutTimer = null
        this.state = SessionState.OM_FAILED
        if (this.eventListener != null) {
            this.eventListener.onAdLoadFailed(
                this,
                data,
                -10003,
                "ERROR_NOT_SUPPORTED_PLATFORM"
            )
        }
    }

    fun requestAd() {
        var hasNetwork = false
        // Set before the connectivity check, so the no-network reportFailure below still sees a
        // pending session and reports it.
        state = SessionState.OM_PENDING
        val context = AppContextHolder.getContext()
        // A null context, a null active network or any exception during the lookup all count as no
        // network, giving -10001.
        if (context != null) {
            try {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    hasNetwork = activeNetworkInfo.isAvailable
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hasNetwork = false
            }
        }

        if (!hasNetwork) {
            reportFailure(-10001, "ERROR_NO_NETWORK")
            return
        }

        // Stamped just before the timer is armed; reportSuccess and reportFailure measure from it.
        requestStartMillis = System.currentTimeMillis()
        if (state == SessionState.OM_PENDING) {
            // Any earlier timer is cancelled first, so at most one timeout is pending for the
            // session.
            if (timeoutTimer != null) {
                timeoutTimer!!.cancel()
            }
            timeoutTimer = null
            timeoutTimer = Timer()
            timeoutTimer!!.schedule(TimeoutTask(this, 0), timeoutMillis)
        }

        // These three keys are always present, empty unless filled below.
        val params = hashMapOf<String, Any>(
            "XJXTZXT7" to "",
            "OMU6qNyN" to "",
            "Qlke8F4Y" to ""
        )

        val details = adData.details
        if (details != null) {
            val sourceId = details.sourceId
            if (sourceId != null) {
                params["XJXTZXT7"] = sourceId
            }
        }
        if (adData.extraData.isNotEmpty()) {
            params["data1"] = adData.extraData
        }

        val details2 = adData.details
        val errorMsg = if (details2 != null) details2.errorMessage else null
        if (errorMsg != null) {
            params["data2"] = errorMsg
        }

        if (viewableRatio > 0.0) {
            // For example, a ratio of 0.123 gives ceil(12.3) = 13, so "13" goes in here and
            // "0.123" in the next key.
            val ratioStr = Math.ceil(viewableRatio * 100.0).toInt().toString()
            params["OMU6qNyN"] = ratioStr
            params["Qlke8F4Y"] = viewableRatio.toString()
        }

        // Only network 6 receives the whole AdInfo object in the map.
        if (adData.network == 6) {
            params["ad_info"] = adData
        }
        val unitId = adData.unitId
        params["h81m"] = unitId
        val info = AppContextHolder.getPlacementConfig(unitId)
        // Falls back to "0" when no placement config exists for the unit.
        val scoreStr = if (info != null) info.strategy else "0"
        params["strategy"] = scoreStr
        params["bukm"] = sessionId.toString()
        // The subclass sends the request; its outcome is expected to come back through
        // reportSuccess or reportFailure.
        sendRequest(params)
    }

    /** The session's placement, as its bidder's listener hears of it. */
    @JvmField val id: String? = adData.placement

    /** The ad, under the name the show path reads. */
    @JvmField val adInfo: AdInfo = adData

    /** A show that cannot go on (-20008 ... -20014) is reported as the session's error. */
    fun fail(code: Int, message: String) = reportError(code, message)

    /**
     * Same as fail: both just forward to reportError.
     */
    fun notifyError(code: Int, message: String) = reportError(code, message)

    /** Lets go of what the session holds; a session that holds a loader (AdLoadTask2) destroys it. */
    open fun release() {}

    /** Whether the ad was loaded longer ago than its network keeps it (see isViewable). */
    fun isExpired(): Boolean = isViewable()

    /**
     * True only after a load and once minVisibleMillis has passed. For example, with the 50-minute
     * default, an ad loaded 51 minutes ago returns true.
     */
    open fun isViewable(): Boolean {
        return loadTimeMillis > 0 && System.currentTimeMillis() - loadTimeMillis >= minVisibleMillis
    }
}

/** The event's field (the SDK writes value first): numbers stay numbers, other values go as text. */
private fun p_2.a(value: Any?, key: String) =
    if (value is Number) addProperty(key, value) else addProperty(key, value?.toString())

/** The event's text field. */
private fun p_2.b(key: String, value: String?) = addProperty(key, value)
