/*
 * Runs one placement's bidding round. reportWaterfall sorts an incoming waterfall of AdInfo bids
 * into per-kind lists and computes a slot count. fetchAd then starts the direct, interstitial,
 * fallback, fill and priority loaders in parallel against those lists, and clearState empties the
 * lists and sets needsReload for the next round. Each load goes through requestData.createLoader
 * and is wrapped as a suspending call that resumes on the loader's first callback; auction
 * outcomes go to each bid's response notifier and to AnalyticsHolder.tracker. Shared BidCacheStore
 * entries are changed only while holding a lock on BidCacheStore.entries, and are saved to Prefs
 * as JSON after each change.
 */
package app.ads3

import android.content.Context
import android.os.SystemClock
import app.device.DeviceInfo
import bidutil.BidMutex
import bidutil.LossReasonUtils
import channel.ChannelFlags
import com.mitavio.sdk.api.toponCustom.ToponNotify
import com.mitavio.sdk.api.toponCustom.ToponStrategy1Notify
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import device.DeviceState
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import admodel.AdInfo
import model.PlacementConfig
import support.BidHelpers

class BiddingManager(
    val config: PlacementConfig,
    val requestData: BidSession
) : BaseBidder(config.adUnitId) {

    /**
     * Both values are taken once from requestData at construction, so later changes to the
     * session's placement or cache are not seen here.
     */
    val placementId = requestData.placementId
    val bidCache = requestData.cache

    /**
     * Lists from directBids to hostBidsNative are refilled by reportWaterfall on each waterfall
     * and read by the load methods during fetchAd.
     */
    val directBids = ArrayList<AdInfo>()
    val pendingBids = ArrayList<AdInfo>()
    val fallbackBids = ArrayList<AdInfo>()
    val priorityBids = ArrayList<AdInfo>()
    val rewardBids = ArrayList<AdInfo>()
    val fillBids = ArrayList<AdInfo>()
    val fillCandidates = ArrayList<AdInfo>()
    val secondaryBids = ArrayList<AdInfo>()
    val interstitialBids = ArrayList<AdInfo>()
    val bannerBids = ArrayList<AdInfo>()
    val nativeBids = ArrayList<AdInfo>()
    val splashBids = ArrayList<AdInfo>()
    val sourceBids = ArrayList<AdInfo>()
    val filteredBids = ArrayList<AdInfo>()
    val readyBids = ArrayList<AdInfo>()
    val hostBids = ArrayList<AdInfo>()
    val hostBidsHidden = ArrayList<AdInfo>()
    val hostBidsBanner = ArrayList<AdInfo>()
    val hostBidsNative = ArrayList<AdInfo>()
    /**
     * Keyed by request id; a later notify with the same id replaces the earlier one, and
     * LinkedHashMap keeps arrival order for the unready callbacks in clearState.
     */
    val toponNotifies = LinkedHashMap<String, ToponStrategy1Notify>()
    /**
     * Copy-on-write, so the list can be iterated by joinAll in loadPendingBids while
     * loadPriorityBid adds to it from other coroutines.
     */
    val pendingRequests = CopyOnWriteArrayList<PendingBid>()
    val tradplusNotifies = LinkedHashMap<String, TradplusBidNotify>()
    /**
     * cachedBidCount and readyBidCount are set by reportWaterfall from the host lists, and decide
     * what startPriorityBids and isEnabled do.
     */
    var cachedBidCount = 0
    var readyBidCount = 0
    /**
     * Expected load count for this round; isReady compares the number of counted wrappers against
     * it.
     */
    var slotCount = 0
    var fromCacheOnly = false
    /**
     * Starts at 0, so the first isExpired check after 30 minutes of uptime while not ready reports
     * expiry.
     */
    var lastRefreshTime = 0L
    /**
     * Set only by clearState in this class; startPriorityBids does nothing until it is true.
     */
    var needsReload = false
    var hasPendingWork = false
    /**
     * When false, isReady counts every wrapper instead of skipping excluded and network types 6,
     * 14 and 60.
     */
    var hasBids = true
    val bidLock = BidMutex()
    /**
     * Thirty minutes in milliseconds, compared against SystemClock.uptimeMillis in isExpired.
     */
    val timeoutMs = 30 * 60 * 1000L
    val createdRequests = ArrayList<PendingBid>()

    /**
     * Limit on wrappers of network type 4 before direct or pending bids stop loading: 2 when
     * loading is limited and memory is low, otherwise 6, or 3 in lite mode.
     */
    fun getMaxBidCount(): Int {
        if (AppContextHolder.limitLoading && DeviceInfo.isLowMemory()) return 2
        return if (!(AppContextHolder.liteMode)) 6 else 3
    }

    /**
     * The bidding floor is used only outside lite mode for adType 2; every other case uses the
     * plain floor. With an adapter name the network-specific floor is asked for, otherwise the
     * general one.
     */
    fun getPriceThreshold(adapter: String? = null): Double {
        val useBidding = !(AppContextHolder.liteMode || config.adType != 2)
        return if (adapter != null) {
            if (!useBidding) AnalyticsHolder.tracker.networkFloor(adapter, placementId, "")
            else AnalyticsHolder.tracker.networkBiddingFloor(adapter, placementId, "")
        } else {
            if (!useBidding) AnalyticsHolder.tracker.floorFor(null)
            else AnalyticsHolder.tracker.biddingFloor()
        }
    }

    /**
     * Computes a floor for this ad type: the average of the recorded top prices when at least
     * three exist, otherwise the tracker's floor. For example, prices 1.0, 2.0 and 3.0 give 2.0,
     * while two prices fall back to floorFor.
     */
    fun updateFloorPrice() {
        val type = config.adType
        val topPrices = FloorTable.topPrices
        var floor = 0.0
        if (topPrices != null) {
            val prices = topPrices[type]
            if (prices != null) {
                // The recorded prices are only trusted once at least three are known
                val top3 = prices.takeIf { it.size >= 3 }
                if (top3 != null) {
                    floor = top3.average()
                } else {
                    floor = AnalyticsHolder.tracker.floorFor(type)
                }
            } else {
                floor = AnalyticsHolder.tracker.floorFor(type)
            }
        } else {
            floor = AnalyticsHolder.tracker.floorFor(type)
        }
        if (floor > 0.0 && FloorTable.currentPrice() != null) {
            FloorTable.listener
        }
    }

    /**
     * Ends a round. Each registered strategy notifier is told it is unready before the map is
     * cleared, and needsReload is set so the next startPriorityBids call can run.
     */
    fun clearState() {
        directBids.clear()
        pendingBids.clear()
        fallbackBids.clear()
        priorityBids.clear()
        rewardBids.clear()
        fillBids.clear()
        fillCandidates.clear()
        interstitialBids.clear()
        bannerBids.clear()
        splashBids.clear()
        sourceBids.clear()
        secondaryBids.clear()
        hostBids.clear()
        hostBidsHidden.clear()
        hostBidsBanner.clear()
        hostBidsNative.clear()
        for (entry in toponNotifies.values) {
            entry.onToponCustomUnReady()
        }
        toponNotifies.clear()
        pendingRequests.clear()
        tradplusNotifies.clear()
        createdRequests.clear()
        needsReload = true
    }

    /**
     * highestPrice is reset before any loader runs so only this round's prices reach AdFilter. The
     * loaders are skipped only in cache-only mode when the cache already holds wrappers for this
     * placement; coroutineScope waits for all five before the checks below.
     */
    override suspend fun fetchAd() {
        val context = AppContextHolder.getAppContext()
        highestPrice = 0.0
        BidHelpers.prepare(this)
        if (!fromCacheOnly || bidCache.k(placementId).isEmpty()) {
            coroutineScope {
                launch { loadDirectBid() }
                launch { loadInterstitialBid() }
                launch { loadFallbackBids(context) }
                launch { loadBestBid(context, fillBids) }
                launch { loadPriorityBids() }
            }
        }
        // startPriorityBids runs here before this call's clearState, so it proceeds only if an
        // earlier round already set needsReload.
        if (!isEnabled()) {
            startPriorityBids()
        }
        if (highestPrice > 0.0) {
            AdFilter.recordPrice(highestPrice, placementId)
        }
        clearState()
    }

    override fun requestTopon(notify: ToponNotify) {}

    override fun requestToponStrategy(notify: ToponStrategy1Notify) {
        // Blank ids are dropped without a callback.
        val id = notify.getRequestId().takeIf { it.isNotBlank() } ?: return
        toponNotifies[id] = notify
    }

    /**
     * An empty id is failed at once through onC2SFailed instead of being stored.
     */
    override fun requestTradplusBid(notify: TradplusBidNotify) {
        val id = notify.getRequestId()
        if (id.isEmpty()) {
            notify.onC2SFailed()
        } else {
            tradplusNotifies[id] = notify
        }
    }

    /**
     * Synchronized so two waterfalls cannot interleave while the lists are cleared and refilled.
     */
    @Synchronized
    override fun reportWaterfall(bids: ArrayList<AdInfo>) {
        LossReasonUtils.normalize(bids)

        var preferredInterstitials: ArrayList<AdInfo>? = null
        var primaryDirect: ArrayList<AdInfo>? = null
        var secondaryDirect: ArrayList<AdInfo>? = null
        // Type 4 bids that are not disabled go to directBids, or to pendingBids when secondary.
        for (bid in bids) {
            if (bid.adapterType() == 4) {
                if (bid.disabled) continue
                if (bid.isSecondary) {
                    if (secondaryDirect == null) secondaryDirect = ArrayList()
                    secondaryDirect.add(bid)
                    continue
                }
                if (primaryDirect == null) primaryDirect = ArrayList()
                primaryDirect.add(bid)
            }
        }
        directBids.clear()
        if (primaryDirect != null) directBids.addAll(primaryDirect)
        pendingBids.clear()
        if (secondaryDirect != null) pendingBids.addAll(secondaryDirect)

        fallbackBids.clear()
        // The channel string is read from Prefs only while ChannelFlags.isDigitalTurbine is null;
        // the result is stored there, so the second check below reuses it. When it matches, both
        // fallbackBids and hostBids stay empty.
        val digitalTurbine = ChannelFlags.isDigitalTurbine ?: run {
            val channel = Prefs.getString("data3", null) ?: ""
            val matched = channel.contains("onedigitalturbine_int") || channel.contains("aura_int")
            ChannelFlags.isDigitalTurbine = matched
            matched
        }
        if (!digitalTurbine) {
            fallbackBids.addAll(bids.filter { it.adapterType() == 11 && !it.isPrefetch() })
        }

        hostBids.clear()
        val digitalTurbineHost = ChannelFlags.isDigitalTurbine ?: run {
            val channel = Prefs.getString("data3", null) ?: ""
            val matched = channel.contains("onedigitalturbine_int") || channel.contains("aura_int")
            ChannelFlags.isDigitalTurbine = matched
            matched
        }
        if (!digitalTurbineHost) {
            hostBids.addAll(bids.filter { it.adapterType() == 11 && it.isPrefetch() })
        }

        var preferredPriority: ArrayList<AdInfo>? = null
        var regularPriority: ArrayList<AdInfo>? = null
        var regularReward: ArrayList<AdInfo>? = null
        var preferredReward: ArrayList<AdInfo>? = null
        // Type 26 bids split four ways: custom ones feed rewardBids, the rest feed priorityBids,
        // each with a preferred and a regular group.
        for (bid in bids) {
            if (bid.adapterType() == 26) {
                if (bid.isCustom()) {
                    if (bid.isPreferred()) {
                        if (preferredReward == null) preferredReward = ArrayList()
                        preferredReward.add(bid)
                        continue
                    }
                    if (regularReward == null) regularReward = ArrayList()
                    regularReward.add(bid)
                    continue
                }
                if (bid.isPreferred()) {
                    if (preferredPriority == null) preferredPriority = ArrayList()
                    preferredPriority.add(bid)
                    continue
                }
                if (regularPriority == null) regularPriority = ArrayList()
                regularPriority.add(bid)
            }
        }
        priorityBids.clear()
        // The preferred group wins only when preferHighValue is on and it has bids; otherwise the
        // regular group is used, even if empty. The same rule picks every preferred-or-regular
        // list below.
        if (HostBidLoader.preferHighValue() && !preferredPriority.isNullOrEmpty()) {
            priorityBids.addAll(preferredPriority)
            priorityBids.sortByDescending { it.price }
        } else {
            if (regularPriority != null) priorityBids.addAll(regularPriority)
            priorityBids.sortByDescending { it.price }
        }
        rewardBids.clear()
        if (HostBidLoader.preferHighValue() && !preferredReward.isNullOrEmpty()) {
            rewardBids.addAll(preferredReward)
        } else if (regularReward != null) {
            rewardBids.addAll(regularReward)
        }

        var regularInterstitials: ArrayList<AdInfo>? = null
        var regularNative: ArrayList<AdInfo>? = null
        var preferredNative: ArrayList<AdInfo>? = null
        var regularBanner: ArrayList<AdInfo>? = null
        var preferredBanner: ArrayList<AdInfo>? = null
        var regularHostNative: ArrayList<AdInfo>? = null
        var preferredHostNative: ArrayList<AdInfo>? = null
        // Checks for type 22 go in order custom, secondary, prefetch, so a bid that is both
        // secondary and prefetch goes to the banner groups and never to the host native groups.
        for (bid in bids) {
            if (bid.adapterType() == 22) {
                if (bid.isCustom()) {
                    if (bid.isPreferred()) {
                        if (preferredNative == null) preferredNative = ArrayList()
                        preferredNative.add(bid)
                        continue
                    }
                    if (regularNative == null) regularNative = ArrayList()
                    regularNative.add(bid)
                    continue
                }
                if (bid.isSecondary) {
                    if (bid.isPreferred()) {
                        if (preferredBanner == null) preferredBanner = ArrayList()
                        preferredBanner.add(bid)
                        continue
                    }
                    if (regularBanner == null) regularBanner = ArrayList()
                    regularBanner.add(bid)
                    continue
                }
                if (bid.isPrefetch()) {
                    if (bid.isPreferred()) {
                        if (preferredHostNative == null) preferredHostNative = ArrayList()
                        preferredHostNative.add(bid)
                        continue
                    }
                    if (regularHostNative == null) regularHostNative = ArrayList()
                    regularHostNative.add(bid)
                    continue
                }
                if (bid.isPreferred()) {
                    if (preferredInterstitials == null) preferredInterstitials = ArrayList()
                    preferredInterstitials.add(bid)
                    continue
                }
                if (regularInterstitials == null) regularInterstitials = ArrayList()
                regularInterstitials.add(bid)
            }
        }
        interstitialBids.clear()
        // Sorted by price, highest first, so loadInterstitialBid takes the best bid with
        // firstOrNull.
        if (HostBidLoader.preferHighValue() && !preferredInterstitials.isNullOrEmpty()) {
            interstitialBids.addAll(preferredInterstitials)
            interstitialBids.sortByDescending { it.price }
        } else {
            if (regularInterstitials != null) interstitialBids.addAll(regularInterstitials)
            interstitialBids.sortByDescending { it.price }
        }
        bannerBids.clear()
        if (HostBidLoader.preferHighValue() && !preferredBanner.isNullOrEmpty()) {
            bannerBids.addAll(preferredBanner)
        } else if (regularBanner != null) {
            bannerBids.addAll(regularBanner)
        }
        nativeBids.clear()
        if (HostBidLoader.preferHighValue() && !preferredNative.isNullOrEmpty()) {
            nativeBids.addAll(preferredNative)
        } else if (regularNative != null) {
            nativeBids.addAll(regularNative)
        }
        hostBidsNative.clear()
        if (HostBidLoader.preferHighValue() && !preferredHostNative.isNullOrEmpty()) {
            hostBidsNative.addAll(preferredHostNative)
        } else if (regularHostNative != null) {
            hostBidsNative.addAll(regularHostNative)
        }

        // Type 6 lists are filled only when the device state is not limited or the VIP level is 0.
        val limited = DeviceState.isLimited()
        fillBids.clear()
        if (!limited || AppContextHolder.getVipLevel() == 0) {
            fillBids.addAll(bids.filter { it.adapterType() == 6 && !it.isBidding() })
        }
        fillCandidates.clear()
        if (!limited || AppContextHolder.getVipLevel() == 0) {
            fillCandidates.addAll(bids.filter { it.adapterType() == 6 && it.isBidding() && !it.isPrefetch() })
        }
        hostBidsHidden.clear()
        if (!limited || AppContextHolder.getVipLevel() == 0) {
            hostBidsHidden.addAll(bids.filter { it.adapterType() == 6 && it.isBidding() && it.isPrefetch() })
        }
        splashBids.clear()
        splashBids.addAll(bids.filter { it.adapterType() == 14 && it.isBidding() && !it.isPrefetch() })
        hostBidsBanner.clear()
        hostBidsBanner.addAll(bids.filter { it.adapterType() == 14 && it.isBidding() && it.isPrefetch() })
        sourceBids.clear()
        sourceBids.addAll(bids.filter { it.adapterType() == 60 && it.isBidding() && AppContextHolder.isExtendedNetworkEnabled() })
        // Each source bid gets a fresh random request id on every waterfall, even if it appeared
        // in an earlier one.
        for (bid in sourceBids) {
            bid.requestId = UUID.randomUUID().toString()
        }
        filteredBids.clear()
        if (bids.size > 0) {
            filteredBids.addAll(ArrayList<AdInfo>())
        }
        secondaryBids.clear()
        secondaryBids.addAll(bids.filter { it.adapterType() == 40 })
        BidHelpers.onWaterfallUpdated(this, bids)

        // Example: direct bids present (6), fallback bids present (5), two priority bids and one
        // interstitial give 6 + 5 + 2 + 1 + 0 = 14 slots.
        slotCount = 0
        val baseSlots = if (directBids.isEmpty() && pendingBids.isEmpty()) 0 else getMaxBidCount()
        slotCount = baseSlots
        val fallbackSlots = if (fallbackBids.isNotEmpty()) {
            if (AppContextHolder.limitLoading && DeviceInfo.isLowMemory()) 2 else 5
        } else {
            0
        }
        slotCount = baseSlots + fallbackSlots
        slotCount = priorityBids.size + slotCount
        slotCount = interstitialBids.size + slotCount
        val totalSlots = bannerBids.size + slotCount
        slotCount = totalSlots
        // With no slot-bearing bids, hasBids turns false and each non-empty secondary group adds
        // one slot instead, so a waterfall with only fill and reward bids gives 2.
        if (totalSlots == 0) {
            hasBids = false
            slotCount = totalSlots +
                (if (rewardBids.isNotEmpty()) 1 else 0) +
                (if (nativeBids.isNotEmpty()) 1 else 0) +
                (if (fillBids.isNotEmpty()) 1 else 0) +
                (if (fillCandidates.isNotEmpty() || splashBids.isNotEmpty() || sourceBids.isNotEmpty()) 1 else 0) +
                (if (filteredBids.isNotEmpty()) 1 else 0) +
                (if (secondaryBids.isNotEmpty()) 1 else 0)
        } else {
            hasBids = true
        }
        // The host counts are updated only when some host list has bids; otherwise they keep their
        // values from the previous waterfall.
        if (hostBids.isNotEmpty() || hostBidsHidden.isNotEmpty() || hostBidsBanner.isNotEmpty() || hostBidsNative.isNotEmpty()) {
            if (!needsReload) {
                hasPendingWork = true
            }
            cachedBidCount = hostBids.size + hostBidsHidden.size + hostBidsBanner.size
            readyBidCount = hostBidsNative.size
        }
        // Each wrapper returned by bidCache.a is reported with its network name and a key from
        // buildReportKey.
        if (!fromCacheOnly) {
            val stale = bidCache.a(placementId) { true }
            if (stale != null) {
                for (wrapper in stale) {
                    val key = buildReportKey(wrapper, wrapper.adInfo)
                    reportEvent(wrapper.adInfo.networkName(), key)
                }
            }
        }
    }

    /**
     * Runs the host auctions before clearState, since clearState empties the host lists they read.
     */
    override suspend fun finishLoading() {
        startPriorityBids()
        clearState()
    }

    /**
     * The target is the smaller of the slot count and maxLoads plus 5 (maxLoads alone in lite
     * mode). Example: maxLoads 2, slotCount 4 and five wrappers of which two are type 6 give 3 <
     * 4, so not ready.
     */
    override fun isReady(): Boolean {
        val limit = config.maxLoads
        // In cache-only mode only type 20 wrappers count, and the target is capped by
        // readyBids.size instead of slotCount.
        if (fromCacheOnly) {
            val count = bidCache.k(placementId).count { it.adInfo.networkType == 20 }
            return count >= Math.min(if (!AppContextHolder.liteMode) limit + 5 else limit, readyBids.size)
        }
        val min = Math.min(if (!AppContextHolder.liteMode) limit + 5 else limit, slotCount)
        val count = bidCache.k(placementId).count { wrapper ->
            if (hasBids) {
                val bid = wrapper.adInfo
                if (bid.excluded) return@count false
                val type = bid.networkType
                if (type == 6 || type == 14 || type == 60) return@count false
            }
            true
        }
        return count >= min
    }

    /**
     * Returns false while reportWaterfall has marked host work pending. Otherwise, when host bids
     * are expected, at least two standard cached entries are required, and the native count
     * (capped at 2) must not exceed the native entries. Example: nativeCount 4 becomes 2, so one
     * native entry disables.
     */
    override fun isEnabled(): Boolean {
        if (hasPendingWork) return false
        var enabled = true
        val type = config.adType
        val hostCount = cachedBidCount
        val nativeCount = readyBidCount
        if (hostCount != 0 || nativeCount != 0) {
            synchronized(BidCacheStore.entries) {
                BidCacheStore.purge(type)
                val cached = BidCacheStore.entries[type]
                val standard = cached?.count { it.isStandardCached() } ?: 0
                val native = cached?.count { it.isNativeCached() } ?: 0
                if ((hostCount != 0 && standard < 2) || (if (nativeCount > 2) 2 else nativeCount) > native) {
                    enabled = false
                }
            }
        }
        return enabled
    }

    /**
     * Only a not-ready state can expire, and expiry resets lastRefreshTime so the next expiry
     * comes at least 30 minutes later.
     */
    override fun isExpired(): Boolean {
        val ready = isReady()
        var expired = false
        if (!ready) {
            expired = SystemClock.uptimeMillis() - lastRefreshTime > timeoutMs
            if (expired) {
                lastRefreshTime = SystemClock.uptimeMillis()
            }
        }
        return expired
    }

    /**
     * Fetches one result per call with caching on. The first result is the only candidate and must
     * be strictly above the stored floor (0.0 when none). Example: floor 1.5 and prices 2.0, 1.8
     * make the first a winner and report the second as lost; a price of 1.5 would lose.
     */
    suspend fun checkPendingAuctions(context: Context, bids: ArrayList<AdInfo>) {
        val results = BidFetcher.fetchBidsWithCache(context, bids, 1, true)
        if (results.isEmpty()) return
        val floor = BidCacheStore.floorPrice(config.adType) ?: 0.0
        if (results[0].price > floor) {
            val winners = results.take(1)
            for (bid in winners) {
                notifyBidWin(bid)
            }
            val type = config.adType
            // The winner's cache entry is appended, the list is re-sorted by price, highest first,
            // and the whole store is saved while still holding the lock.
            synchronized(BidCacheStore.entries) {
                val current = BidCacheStore.entries[type]
                val updated = current?.toMutableList() ?: ArrayList()
                for (bid in winners) {
                    val response = bid.response
                    if (response != null) {
                        val entry = response.cacheEntry ?: continue
                        updated.add(entry)
                    }
                }
                updated.sortByDescending { it.price }
                BidCacheStore.entries[type] = updated
                Prefs.putString("data7", BidCacheStore.gson.value.toJson(BidCacheStore.entries))
            }
            for (bid in results.drop(1)) {
                notifyBidLoss(bid, LossReason.LOST_TO_HIGHER_BIDDER)
            }
            return
        }
        for (bid in results) {
            notifyBidLoss(bid, LossReason.LOST_TO_HIGHER_BIDDER)
        }
    }

    /**
     * Bids whose id is already cached for this ad type or blocked are skipped. The lock is
     * released while loading and taken again to store the result.
     */
    suspend fun loadNativeHostBids(bids: ArrayList<AdInfo>) {
        for (bid in bids) {
            val type = config.adType
            val id = bid.adId
            val known = synchronized(BidCacheStore.entries) {
                val cached = BidCacheStore.entries[type]
                (cached != null && cached.any { it.adId() == id }) || BidCacheStore.blockedIds.contains(id)
            }
            if (known) continue
            val floor = BidCacheStore.floorPrice(config.adType)
            val loader = HostBidLoader
            // bidMode 2 loads a standard entry and 5 a native one; any other mode, or a null load
            // result, stops the loop for all remaining bids.
            val entry = when (bid.bidMode) {
                2 -> loader.loadStandard(bid, floor)
                5 -> loader.loadNative(bid, floor)
                else -> null
            } ?: break
            val entryType = config.adType
            synchronized(BidCacheStore.entries) {
                val current = BidCacheStore.entries[entryType]
                val updated = current?.toMutableList() ?: ArrayList()
                updated.add(entry)
                updated.sortByDescending { it.price }
                BidCacheStore.entries[entryType] = updated
                Prefs.putString("data7", BidCacheStore.gson.value.toJson(BidCacheStore.entries))
            }
        }
    }

    /**
     * Guarded by needsReload, so it runs only after a clearState. hasPendingWork is cleared first
     * so isEnabled can report true again.
     */
    suspend fun startPriorityBids() {
        if (!needsReload) return
        hasPendingWork = false
        if (cachedBidCount > 0) {
            val hostList = ArrayList<AdInfo>()
            hostList.addAll(hostBids)
            hostList.addAll(hostBidsHidden)
            hostList.addAll(hostBidsBanner)
            BidFetcher.prepareHostBids(hostList)
            if (hostBidsHidden.isNotEmpty()) {
                // Give an adapter that is not ready yet some time to initialize
                val state = HostBidLoader.adapters.stateFor(hostBidsHidden[0].networkType)
                // A missing or uninitialized adapter state for the first hidden bid's network adds
                // a fixed 2-second wait before the auction.
                if (state == null || !state.isInitialized()) {
                    delay(2000L)
                }
            }
            val context = AppContextHolder.getAppContext()
            checkPendingAuctions(context, hostList)
        }
        if (readyBidCount > 0) {
            AppContextHolder.getAppContext()
            loadNativeHostBids(hostBidsNative)
        }
    }

    /**
     * Adapts the callback loader to a suspending call; the AtomicBoolean lets only the first
     * callback resume, since a second resume of the same continuation throws.
     */
    suspend fun loadBid(bid: AdInfo, price: Double = -1.0): Boolean = suspendCoroutine { cont ->
        val resumed = AtomicBoolean(false)
        requestData.createLoader(bid, price) { success: Boolean ->
            if (resumed.compareAndSet(false, true)) {
                cont.resume(success)
            }
        }.load()
    }

    /**
     * Only the highest-priced interstitial is tried, and loadPendingBids runs afterwards in every
     * case, including when there is no interstitial.
     */
    suspend fun loadInterstitialBid() {
        val bid = interstitialBids.firstOrNull()
        if (bid != null) {
            val id = bid.adId
            val alreadyLoaded = bidCache.k(placementId).any { it.adInfo.adId == id }
            val cacheEmpty = bidCache.k(placementId).isEmpty()
            if (!alreadyLoaded) {
                // With an empty cache the bid loads with no floor (-1.0) and the coroutine waits
                // on the deferred; otherwise the floor is refreshed first and passed to loadBid.
                if (cacheEmpty) {
                    var loaded = false
                    var attempts = 0
                    val completed = AtomicBoolean(false)
                    createdRequests.add(PendingBid(id))
                    val done = CompletableDeferred<Unit>()
                    var loader: BidWrapper? = null
                    val created = requestData.createLoader(bid, -1.0) { success: Boolean ->
                        attempts++
                        loaded = success
                        if (completed.compareAndSet(false, true)) {
                            loader = null
                            done.complete(Unit)
                        }
                    }
                    loader = created
                    created.load()
                    done.await()
                    updateFloorPrice()
                } else {
                    updateFloorPrice()
                    val floor = getPriceThreshold()
                    loadBid(bid, floor)
                }
            } else {
                updateFloorPrice()
            }
        }
        loadPendingBids()
    }

    /**
     * The Pair's first value says whether a load was attempted; only then is a second attempt made
     * after 1 second, and that one re-checks the same limits.
     */
    suspend fun loadDirectBid() {
        val bid = directBids.firstOrNull() ?: return
        val result = tryLoadDirectBid(bid)
        if (!result.first) return
        delay(1000L)
        tryLoadDirectBid(bid)
    }

    suspend fun tryLoadDirectBid(bid: AdInfo): Pair<Boolean, Boolean> {
        // No direct load while a positive floor exists and pending bids are waiting, or once type
        // 4 wrappers reach getMaxBidCount.
        if (getPriceThreshold() > 0.0 && pendingBids.isNotEmpty()) {
            return Pair(false, false)
        }
        val count = bidCache.k(placementId).count { it.adInfo.networkType == 4 }
        if (count >= getMaxBidCount()) {
            return Pair(false, false)
        }
        val loaded = loadBid(bid)
        return Pair(true, loaded)
    }

    suspend fun loadFallbackBids(context: Context) {
        val session = requestData
        // Results older than 50 minutes are dropped
        val expired = session.pendingResults.filter { System.currentTimeMillis() - it.first > 3000000L }
        for (pair in expired) {
            if (session.pendingResults.remove(pair)) {
                reportEvent(pair.second.adId, pair.second.response?.hashCode().toString())
                notifyBidLoss(pair.second, null)
            }
        }
        if (fallbackBids.isEmpty()) return
        val fetched = BidFetcher.fetchBids(context, fallbackBids, 1)
        val now = System.currentTimeMillis()
        for (bid in fetched) {
            requestData.pendingResults.add(Pair(now, bid))
        }
        val pending = requestData.pendingResults
        // Sorted by response price, highest first, with missing responses counted as 0.0, so index
        // 0 is the best stored result.
        pending.sortByDescending { it.second.response?.price ?: 0.0 }
        // With an empty cache the best result wins regardless of the floor.
        if (bidCache.k(placementId).isEmpty()) {
            val top = pending.firstOrNull()?.second
            if (top != null) {
                pending.removeAt(0)
                notifyBidWin(top)
                reportPriceUpdate(top)
                for (pair in pending.drop(1)) {
                    notifyBidLoss(pair.second, LossReason.LOST_TO_HIGHER_BIDDER)
                    pending.remove(pair)
                    reportEvent(pair.second.adId, pair.second.response?.hashCode().toString())
                }
                loadBid(top)
            }
        } else {
            val floor = getPriceThreshold()
            val top = pending.firstOrNull()?.second
            if (top != null) {
                val price = top.response?.price ?: 0.0
                // The top result must beat the floor, unless price and floor are both 0.0.
                // Example: floor 0.8 and top 0.5 leaves the top in pendingResults for a later
                // round, while the others are marked lost and removed.
                if (!(price > floor) && (price != 0.0 || floor != 0.0)) {
                    for (pair in pending.drop(1)) {
                        notifyBidLoss(pair.second, LossReason.LOST_TO_HIGHER_BIDDER)
                        pending.remove(pair)
                        reportEvent(pair.second.adId, pair.second.response?.hashCode().toString())
                    }
                } else {
                    pending.removeAt(0)
                    notifyBidWin(top)
                    reportPriceUpdate(top)
                    for (pair in pending.drop(1)) {
                        notifyBidLoss(pair.second, LossReason.LOST_TO_HIGHER_BIDDER)
                        pending.remove(pair)
                        reportEvent(pair.second.adId, pair.second.response?.hashCode().toString())
                    }
                    loadBid(top)
                }
            }
        }
    }

    /**
     * The first fetched result wins when its price is above the floor or both are 0.0; it is then
     * removed so the loop marks only the rest as lost. Otherwise every result, the first included,
     * is marked lost.
     */
    suspend fun loadBestBid(context: Context, bids: List<AdInfo>) {
        val fetched = BidFetcher.fetchBids(context, bids, 1)
        if (fetched.isEmpty()) return
        val floor = getPriceThreshold()
        val top = fetched[0]
        val price = top.price
        if (price > floor || (price == 0.0 && floor == 0.0)) {
            notifyBidWin(top)
            reportPriceUpdate(top)
            fetched.removeFirstOrNull()
            loadBid(top)
        }
        for (bid in fetched) {
            notifyBidLoss(bid, LossReason.LOST_TO_HIGHER_BIDDER)
        }
    }

    /**
     * The banner bid is kept only if its id is not yet among the wrappers, and the pending bid
     * only while type 4 wrappers stay below getMaxBidCount.
     */
    suspend fun loadPendingBids() {
        val bannerBid = bannerBids.firstOrNull()?.takeIf { bid ->
            bidCache.k(placementId).none { it.adInfo.adId == bid.adId }
        }
        val pendingBid = pendingBids.firstOrNull()?.takeIf {
            bidCache.k(placementId).count { wrapper -> wrapper.adInfo.networkType == 4 } < getMaxBidCount()
        }
        if (bannerBid == null && pendingBid == null) return
        // Without interstitials this waits 1.5 seconds, then waits for every registered PendingBid
        // before reading the floor. Nothing loads unless the floor is positive, and both bids then
        // load in parallel at that floor.
        if (interstitialBids.isEmpty()) {
            delay(1500L)
        }
        pendingRequests.joinAll()
        val floor = getPriceThreshold()
        if (floor <= 0.0) return
        coroutineScope {
            bannerBid?.let { launch { loadBid(it, floor) } }
            pendingBid?.let { launch { loadBid(it, floor) } }
        }
    }

    /**
     * Registers one PendingBid per ad id, so repeated loads of the same bid do not add duplicates,
     * then suspends until the loader's first callback, whatever its result.
     */
    suspend fun loadPriorityBid(bid: AdInfo) {
        suspendCoroutine<Unit> { cont ->
            var finished = false
            var remaining = 1
            if (pendingRequests.none { it.adId == bid.adId }) {
                pendingRequests.add(PendingBid(bid.adId))
            }
            var loader: BidWrapper? = null
            val created = requestData.createLoader(bid, -1.0) { _: Boolean ->
                if (!finished) {
                    finished = true
                    remaining--
                    loader = null
                    cont.resume(Unit)
                }
            }
            loader = created
            created.load()
        }
    }

    suspend fun loadPriorityBids() {
        // With an empty cache outside lite mode all priority bids load in parallel;
        // supervisorScope keeps one failing child from cancelling the others.
        if (priorityBids.isEmpty()) return
        if (bidCache.k(placementId).isEmpty() && !AppContextHolder.liteMode) {
            supervisorScope {
                for (bid in priorityBids) {
                    launch { loadPriorityBid(bid) }
                }
            }
            return
        }
        // Otherwise only bids whose id is not yet among the wrappers load, one after another in
        // price order.
        val remaining = priorityBids.filter { bid ->
            bidCache.k(placementId).firstOrNull { it.adInfo.adId == bid.adId } == null
        }
        for (bid in remaining) {
            loadPriorityBid(bid)
        }
    }

    /**
     * The response's hash code serves as the report key; bids without a response are not reported.
     */
    fun reportPriceUpdate(bid: AdInfo) {
        val info = bid.response ?: return
        val hash = info.hashCode().toString()
        reportPrice(bid.response?.price ?: 0.0, bid.adId, hash)
    }

    /**
     * Bids without a response or notifier are skipped in silence; the same holds for
     * notifyBidLoss.
     */
    fun notifyBidWin(bid: AdInfo) {
        val info = bid.response ?: return
        info.notifier?.notifyWin(bid)
    }

    fun notifyBidLoss(bid: AdInfo, reason: LossReason?) {
        val info = bid.response ?: return
        info.notifier?.notifyLoss(bid, null, reason)
    }

    /**
     * Arguments pass straight through to trackPrice with this placement and ad type; callers pass
     * the ad id as network and a response hash as adapter.
     */
    fun reportPrice(price: Double, network: String, adapter: String) {
        AnalyticsHolder.tracker.trackPrice(network, placementId, adapter, config.adType, price, false)
    }

    fun reportEvent(event: String, adapter: String) {
        AnalyticsHolder.tracker.trackEvent(config.adType, event, placementId, adapter)
    }

    /**
     * For type 11, and bidding types 6, 14 and 60, a missing response gives the string "null",
     * since toString on a null reference returns it. Type 4 uses the wrapper's hash, and any other
     * case gives an empty string.
     */
    fun buildReportKey(wrapper: BidWrapper, bid: AdInfo): String {
        return when (bid.networkType) {
            4 -> wrapper.hashCode().toString()
            11 -> bid.response?.hashCode().toString()
            60 -> if (bid.isBidding()) bid.response?.hashCode().toString() else ""
            6 -> if (bid.isBidding()) bid.response?.hashCode().toString() else ""
            14 -> if (bid.isBidding()) bid.response?.hashCode().toString() else ""
            else -> ""
        }
    }
}
