package detail

import app.ads3.WeightedScore

/** An ad's detail reports: its score, a status message, an impression with its value, and a bid price. */
interface DetailCallback
{
	fun onScore(task: WeightedScore?)

	fun onStatusMessage(id: Int, status: String)

	fun onImpression(imp_id: String?, impressionType: String?, value: Double, seqNum: Int)

	fun onBidPrice(value: Double)
}
