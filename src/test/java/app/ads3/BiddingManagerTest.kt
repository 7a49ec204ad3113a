/*
 * Starts the ad SDK, preloads the interstitial unit and waits for its pool to fill. It then checks
 * that the pool holds one ad of network type 26 and that a second preload fills the pool again.
 */
package app.ads3

import run.Screens
import ads.AdController
import ads.AdType
import com.google.firebase.messaging.r_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.TaskHolder

/** The interstitial unit's own bidder on the ad config's waterfall: TopOn (fills, 1.0) and TradPlus (no fill, 0.5). */
@RunWith(RobolectricTestRunner::class)
class BiddingManagerTest {
    @Test
    fun theSourceThatDoesNotFillIsPassedOverAndAShownAdIsLoadedAgain() {
        AdController.initAdSdk(RuntimeEnvironment.getApplication(), "test")
        val holder = AdController.insertManager.state as TaskHolder
        val pool = holder.cache as r_2
        val unit = holder.unitId as String
        pool.a(unit) { true }
        // The load runs asynchronously, so Screens.until polls the pool instead of asserting right
        // away.
        AdController.preloadInsert(AdType.PRELOAD)
        assertTrue(Screens.until { pool.k(unit).isNotEmpty() })
        assertTrue(BidSession.forUnit(unit)!!.bidder is BiddingManager)
        // Exactly one pooled ad, and its network type is 26.
        assertEquals(listOf(26), pool.k(unit).map { it.adData.networkType })
        pool.e(pool.k(unit)[0])
        // This runs after e on the first pooled ad, and the pool must be non-empty again.
        AdController.preloadInsert(AdType.PRELOAD)
        assertTrue(Screens.until { pool.k(unit).isNotEmpty() })
    }
}
