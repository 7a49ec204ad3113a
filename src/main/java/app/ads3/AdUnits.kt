package app.ads3

import admodel.AdInfo
import androidx.datastore.preferences.protobuf.m_2
import app.galvezo.GalveZoBase
import model.PlacementConfig
import tasks.TaskHolder

/**
 * Joins an ad unit to the networks of its ad config: the unit's bid session gets a bidder
 * (the program's own BiddingManager) and a listener that puts each loaded ad into the
 * unit's pool, and the bidder gets the config's waterfall.
 */
object AdUnits {
    @JvmStatic
    fun start(holder: TaskHolder, adType: Int, waterfall: List<AdInfo>): BiddingManager {
        val session = (holder.store as m_2).get(holder.unitId as String) as BidSession
        val handler = BiddingManager(PlacementConfig(session.placementId, adType, 1), session)
        session.listener = object : GalveZoBase(handler, 9) {}
        session.bidder = handler
        handler.reportWaterfall(ArrayList(waterfall))
        return handler
    }
}
