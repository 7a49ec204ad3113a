package ads

import admodel.AdInfo
import app.ads3.BidWrapper

/**
 * What an ad's bid session reports to its listener: its price, status codes and texts, and the session's
 * load, click, failure and close. R8 merged the listeners, and its implementers name the same callbacks in
 * two ways (the ad hub's names and the dispatcher's), so both are here; each does nothing unless overridden.
 */
interface AdEventListener
{
	fun onRevenue(value: Double) {}
	fun onRevenueWithCode(value: Double, code: Int) {}
	fun onStatusCode(code: Int) {}
	fun onMessage(message: String?) {}
	fun onVisibilityChanged(visible: Boolean) {}
	fun onError(message: String?) {}
	fun onKeyValue(key: String?, value: String?) {}
	fun onAdShown(ad: AdInfo?) {}
	fun onMuteChanged(muted: Boolean) {}
	fun onProgress(progress: Int) {}
	fun onLog(message: String?) {}
	fun onAdClicked(bid: BidWrapper, ad: AdInfo?) {}
	fun onAdFailed(bid: BidWrapper, ad: AdInfo?, code: Int, message: String?) {}
	fun onAdLoaded(bid: BidWrapper, ad: AdInfo?) {}
	fun onAdRequested(bid: BidWrapper) {}
	fun onAdCached(bid: BidWrapper) {}
	fun onBid(price: Double, currency: String?) {}
	fun onAdClosed(code: Int, message: String?, ad: AdInfo?) {}
	fun onImpression(bid: BidWrapper) {}

	// The dispatcher's names for the same callbacks.
	fun onPriceChanged(value: Double) {}
	fun onPriceReported(value: Double, precision: Int) {}
	fun onCode(code: Int) {}
	fun onText(text: String?) {}
	fun onFlag(flag: Boolean) {}
	fun onName(name: String?) {}
	fun onTextPair(a: String?, b: String?) {}
	fun onStatusEvent(event: AdInfo?) {}
	fun onTrackSuccess(player: AdSession, info: AdInfo?) {}
	fun onTrackFailed(player: AdSession, info: AdInfo?, code: Int, message: String?) {}
	fun onTrackStarted(player: AdSession, info: AdInfo?) {}
	fun onTrackIdle(player: AdSession) {}
	fun onTrackStopped(player: AdSession) {}
	fun onPriceWithCurrency(value: Double, currency: String?) {}
	fun onErrorEvent(code: Int, message: String?, info: AdInfo?) {}
	fun onTrackSkipped(player: AdSession) {}
}
