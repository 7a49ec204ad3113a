/*
 * Tracks the bid round for one ad and resumes a waiting coroutine once the ad loads or fails.
 * onBidStarted raises pendingBids, and success or failure lowers it, with success also recording
 * the highest price. When the count returns to zero, the ToponStrategy1Notify stored under the
 * session's notify key gets one report. onRoundFinished and onLoadFailed each release the first
 * waiter for this ad unit, and every bid callback also forwards the done flag and round state to
 * TextUtils2.notifyState.
 */
package app.ads3

import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Bid callback for one ad: counts outstanding bids, reports the result to the matching
 * Topon notify once all bids have answered, and resumes the waiting coroutine once
 * the ad has loaded or failed.
 */
class ToponBiddingCallback(
    private val manager: BiddingManager,
    private val doneRef: Ref.BooleanRef,
    private val roundState: BidRoundState,
    private val adInfo: AdInfo,
    private val adBeanRef: Ref.ObjectRef<AdMeasurementSession>,
    private val continuation: Continuation<Unit>,
) : GalveZoBase(manager, 9) {
    /**
     * Highest successful bid price in this round; 0.0 means no bid succeeded, which leads to
     * onC2SFailed.
     */
    private var maxPrice = 0.0
    /**
     * Example: two starts make this 2, one success makes it 1, and a failure then makes it 0,
     * which triggers the report.
     */
    private var pendingBids = 0
    private val resumed = AtomicBoolean(false)

    override fun onBidSuccess(price: Double, code: Int) {
        // Codes of 100 or more are neither counted nor reported, but they still reach notifyState
        // below.
        if (code < 100) {
            maxPrice = Math.max(maxPrice, price)
            pendingBids--
            val adUnitId = adInfo.adUnitId
            manager.reportPrice(price, adUnitId, "")
            if (pendingBids == 0) {
                val notify: ToponNotify? =
                    manager.toponNotifyMap[adBeanRef.element.notifyKey.toString()] as ToponStrategy1Notify?
                if (notify != null) {
                    // Cached bids take priority and report the cached price; otherwise, for
                    // example, a maxPrice of 2.0 is reported as a value between 1.2 and 1.98.
                    val cachedBids = manager.bidCache.getCachedBids(manager.placementId)
                    if (cachedBids.isNotEmpty()) {
                        notify.onC2SSuccess(manager.getCachedPrice(adUnitId))
                    } else if (maxPrice > 0.0) {
                        // no cached bid: report a randomly discounted best price
                        notify.onC2SSuccess(Random.nextDouble(0.6, 0.99) * maxPrice)
                    } else {
                        notify.onC2SFailed()
                    }
                }
            }
        }
        TextUtils2.notifyState(doneRef.element, roundState)
    }

    override fun onBidFailed(code: Int) {
        // The decrement happens only for codes below 100 and before the comparison, mirroring the
        // success path.
        if (code < 100 && --pendingBids == 0) {
            val notify: ToponNotify? =
                manager.toponNotifyMap[adBeanRef.element.notifyKey.toString()] as ToponStrategy1Notify?
            if (notify != null) {
                val cachedBids = manager.bidCache.getCachedBids(manager.placementId)
                if (cachedBids.isNotEmpty()) {
                    notify.onC2SSuccess(manager.getCachedPrice(adInfo.adUnitId))
                } else if (maxPrice > 0.0) {
                    notify.onC2SSuccess(Random.nextDouble(0.6, 0.99) * maxPrice)
                } else {
                    notify.onC2SFailed()
                }
            }
        }
        TextUtils2.notifyState(doneRef.element, roundState)
    }

    override fun onRoundFinished(done: Boolean) {
        // A false argument never clears the flag, so done stays true once set.
        if (done) doneRef.element = true
        // Only the first waiter with this ad unit id is removed and completed on each call.
        val matched = manager.pendingWaiters.firstOrNull { it.adUnitId == adInfo.adUnitId }
        if (matched != null) {
            manager.pendingWaiters.remove(matched)
            matched.signal.complete(Unit)
        }
    }

    override fun onBidStarted(code: Int) {
        if (code < 100) pendingBids++
        TextUtils2.notifyState(doneRef.element, roundState)
    }

    override fun onLoadFailed(
        session: AdMeasurementSession, info: AdInfo,
        code: Int, message: String
    ) {
        super.onLoadFailed(session, info, code, message)
        val matched = manager.pendingWaiters.firstOrNull { it.adUnitId == adInfo.adUnitId }
        if (matched != null) {
            manager.pendingWaiters.remove(matched)
            matched.signal.complete(Unit)
        }
        // getAndSet lets only the first of onLoaded or onLoadFailed resume the continuation,
        // because resuming it a second time would throw.
        if (!resumed.getAndSet(true)) continuation.resume(Unit)
    }

    override fun onLoaded(session: AdMeasurementSession, info: AdInfo) {
        super.onLoaded(session, info)
        if (!resumed.getAndSet(true)) continuation.resume(Unit)
    }
}
