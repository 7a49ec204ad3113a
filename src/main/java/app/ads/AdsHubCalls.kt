package app.ads

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.Continuation

/*
 * The names that CallbackHub's, Dispatcher's and SharedState's roles call, on the classes that hold them.
 */

// CallbackHub's bottom-sheet insets role reads BottomSheetBehavior's fields under R8's names. Material 1.2.1
// (the version that links here) keeps no top or bottom inset and has no padding switches (they came in 1.4),
// so those read as off and what is written to them has no reader; the gesture inset and the peek height
// update are its private members of the same meaning.

/** The top system-bar inset (insetTop in Material 1.4). */
var BottomSheetBehavior<*>.s: Int
    get() = 0
    set(value) {}

/** The bottom system-window inset (insetBottom in Material 1.4). */
var BottomSheetBehavior<*>.r: Int
    get() = 0
    set(value) {}

/** Whether the sheet pads for the bottom inset (paddingBottomSystemWindowInsets in Material 1.4). */
val BottomSheetBehavior<*>.n: Boolean
    get() = false

/** Whether the sheet pads for the left inset (paddingLeftSystemWindowInsets in Material 1.4). */
val BottomSheetBehavior<*>.o: Boolean
    get() = false

/** Whether the sheet pads for the right inset (paddingRightSystemWindowInsets in Material 1.4). */
val BottomSheetBehavior<*>.p: Boolean
    get() = false

/** The bottom gesture inset the peek height keeps clear of. */
var BottomSheetBehavior<*>.l: Int
    get() = BottomSheetBehavior::class.java.getDeclaredField("gestureInsetBottom").apply { isAccessible = true }.getInt(this)
    set(value) = BottomSheetBehavior::class.java.getDeclaredField("gestureInsetBottom").apply { isAccessible = true }.setInt(this, value)

/** Works out the peek height again, without animating (updatePeekHeight(false)). */
fun BottomSheetBehavior<*>.K() {
    BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, false)
}

/** Resumes the waiting caller with a result (a failure made by ResultUtils.createFailure, or a value). */
fun Continuation<Any?>.complete(result: Any?) = resumeWith(runCatching {
    results.ResultUtils.throwOnFailure(result)
    result
})

/** Completes the future with the value. */
fun CallbackToFutureAdapter.Completer<Any?>.complete(value: Any?): Boolean = set(value)

/** A TopOn native ad loaded: its bid is recorded under the placement's unit number. */
fun app.ads3.BiddingReporter.reportNativeLoaded(unitId: String, info: com.anythink.core.api.ATAdInfo, ecpm: Double) =
    recordAnyThinkBid(unitId, info, ecpm)

/** The interstitial's load timeout stops once it is shown or failed (the TradPlus interstitial keeps none). */
fun app.ads3.InterstitialAd2.stopTimer() {
}

/** The ad's network id, as the ad manager's refresh checks name it. */
val admodel.AdInfo.format: Int
    get() = networkType

/** The ad's bid answer, whose notifier hears of the loss when its load failed. */
val admodel.AdInfo.handle: app.ads3.AdResponse?
    get() = response

val app.ads3.AdResponse.callback: app.ads3.BidNotifier?
    get() = notifier

/** The bid lost for the reason of the same name (INTERNAL: its own load failed). */
fun app.ads3.BidNotifier.onClosed(bid: admodel.AdInfo, winner: admodel.AdInfo?, origin: ads.EventOrigin) =
    notifyLoss(bid, winner, app.ads3.LossReason.valueOf(origin.name))
