/*
 * Private suspend helpers, each driving one ad step. Three of them wait 30 ms, then report a price
 * taken from the loaded banner, native or reward ad with code 4, storing that price on the loader.
 * The others load pending items in parallel, run a timed two-tier waterfall beside a bidding task,
 * or wait and reload for a placement. None keeps state of its own; all shared state lives on the
 * objects passed in.
 */
package app.ads3

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import admodel.AdInfo
import pricing.AdInfoMapper

private suspend fun loadNativeAd(loader: NativeAdLoader, info: ATAdInfo) {
    kotlinx.coroutines.delay(30L)
    val ad = loader.nativeAd
    // A null ad reports 0.0 and leaves price untouched, since the also block only runs on an
    // extracted price.
    loader.reportResult(if (ad != null) {
        AdInfoMapper.extractPrice(ad, info, "d").also { loader.price = it }
    } else {
        0.0
    }, 4)
}

private suspend fun loadSideBySide(scope: CoroutineScope, owner: AdOwner) {
    val state1 = scope.async(block = WeatherHourlyState(owner, null, 0))
    val state2 = scope.async(block = WeatherHourlyState(owner, null, 1))

    // Both blocks start together on the scope; join only waits for the first, while await also
    // yields the second's result, which is dropped.
    state1.join()
    state2.await()
}

private suspend fun loadRewardAd(ad: RewardAdLoader, info: ATAdInfo) {
    kotlinx.coroutines.delay(30L)

    val rewardAd = ad.rewardAd as ATRewardVideoAd?
    ad.reportResult(if (rewardAd != null) {
        AdInfoMapper.extractPrice(rewardAd, info, "d").also { ad.price = it }
    } else {
        0.0
    }, 4)
}

private suspend fun loadInterstitialAds(source: AdSource, item: admodel.AdInfo): Any? {
    kotlinx.coroutines.delay(kotlin.random.Random.nextLong(50, 100))
    return source.loadItem(item)
}

private suspend fun loadPending(scope: CoroutineScope, manager: AdSource): List<Any?> {
    // Only items whose id has no entry in the registry's loaded list for this placement are
    // loaded; with none pending, an empty list returns at once.
    val pending = manager.items.filter { item ->
        manager.registry.loadedFor(manager.placementId).find { it.item.id == item.id } == null
    }

    return pending.map {
        // NonCancellable keeps each load running even if the calling coroutine is cancelled.
        scope.async(Dispatchers.Default + NonCancellable) {
            loadInterstitialAds(manager, it)
        }
    }.awaitAll()
}

private suspend fun runWaterfall(scope: CoroutineScope, manager: BiddingManagerFlow) {
    val task = scope.async(block = BiddingTask(manager, null, 3))
    // The bidding task gets a one-second head start; the backup tier loads only if the primary
    // tier leaves the manager unfilled.
    kotlinx.coroutines.delay(1000L)

    if (!manager.isFilled()) {
        manager.loadTier(manager.primaryItems, manager.primaryResults, false)

        if (!manager.isFilled()) {
            manager.loadTier(manager.backupItems, manager.backupResults, false)
        }
    }

    task.await()
}

private suspend fun checkPlacement(owner: ConfigManager, context: Context) {
    AdLists.validate(owner.items)
    val network = AdNetworks.find(owner.items[0].type)
    if (network == null || !network.isInitialized()) {
        // Waits two seconds when the first item's network is missing or not initialized.
        kotlinx.coroutines.delay(2000L)
    }
    val queue = owner.registry.loadedFor(owner.placementId)
    // Reloads every item only when no valid entry of type 60 is queued.
    if (queue.count { it.item.type == 60 && it.item.isValid() } == 0) {
        owner.loadAll(context, owner.items)
    }
}

private suspend fun refreshSession(manager: AdSessionManager, context: Context) {
    manager.refresh(context)
}

private suspend fun loadBanner(controller: BannerAdLoader, info: ATAdInfo) {
    kotlinx.coroutines.delay(30L)
    val bannerView = controller.bannerView
    controller.reportResult(if (bannerView != null) {
        AdInfoMapper.extractPrice(bannerView, info, "d").also { controller.price = it }
    } else {
        0.0
    }, 4)
}

private suspend fun refreshAdFlow(helper: AdSource, context: Context) {
    helper.preload(context)
}

private suspend fun applyRandomDelay(config: AdPreloader, context: Context) {
    kotlinx.coroutines.delay(AdTiming.refreshDelay())
    config.load(context, false, null)
}
