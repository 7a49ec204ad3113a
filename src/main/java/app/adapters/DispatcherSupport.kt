package app.adapters

import admodel.AdInfo
import app.ads3.AdResponse
import app.ads3.BidNotifier
import app.ads3.LossReason

/*
 * The ad listener role of the merged Dispatcher reads a bid's ad under these names; each is the
 * field of that meaning.
 */

/** The ad's unit, which the manager keeps its sessions and failure counts under. */
val AdInfo.id: String
    get() = unitId

/** The ad's slot (4: a refreshable one). */
val AdInfo.status: Int
    get() = slot

/** The ad's bid answer. */
val AdInfo.bid: AdResponse?
    get() = response

val AdResponse.listener: BidNotifier?
    get() = notifier

fun BidNotifier.onLoss(bid: AdInfo, winner: AdInfo?, reason: LossReason?) = notifyLoss(bid, winner, reason)
