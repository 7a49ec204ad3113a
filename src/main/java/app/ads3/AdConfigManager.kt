package app.ads3

import admodel.AdInfo
import android.app.Application
import androidx.datastore.preferences.protobuf.m_2
import app.tasks.TaskQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tasks.TaskHolder
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/** The config that ConfigSyncJob keeps (data0) and hands to parseResponse. */
typealias JsonConfig = RemoteConfig

/**
 * The ad units' config from the ad mediation's config service (ConfigSyncJob asks it at start): each
 * unit's waterfall, the floor section (data13) and the key-value section (data14). The waterfall
 * section reads as the program's own ad events write an ad's fields: per unit ("h81m") and source
 * network ("irpn", AdInfo.networkType), the network's units (network "u752", unit id, price, and
 * bid type "mwt4", which the ad events write as 1 for a bidding source and 2 for another).
 */
class AdConfigManager {
    @JvmField var api: ConfigApi? = ConfigApi(standin.AdConfigSource())
    @JvmField val requesting = AtomicBoolean(false)
    /** The version of the waterfall section applied. */
    @JvmField var configId: String? = null
    @JvmField var config: ConfigResponse2? = null
    @JvmField var localSettings: RemoteConfig2.ConfigData? = null
    /** Unit loads asked for while the config is requested; run once it is applied. */
    @JvmField val pendingRequests = ConcurrentLinkedQueue<PendingRequest>()
    /** Each unit's waterfall, by unit id. */
    @JvmField var waterfalls: Map<String, List<AdInfo>> = emptyMap()

    /** Asks the config service for the config (once at a time) and applies it. */
    fun sync(app: Application, forceRefresh: Boolean) {
        if (!requesting.compareAndSet(false, true)) return
        qb.f0_2.n.launch { ConfigSyncJob(this@AdConfigManager, app, forceRefresh, AppConfigLoader(app)).run() }
    }

    /** The waterfall section's version and each unit's sources. */
    fun parseResponse(json: JsonConfig): Pair<String?, Map<String, List<AdInfo>>> {
        val units = LinkedHashMap<String, ArrayList<AdInfo>>()
        for (item in json.wids?.items.orEmpty() as List<RemoteConfig.PlacementItem>) {
            for (source in item.bidders.orEmpty() as List<RemoteConfig.AdSettings>) {
                units.getOrPut(item.networkName) { ArrayList() } += AdInfo().apply {
                    network = source.bannerSize
                    networkId = item.minPrice
                    networkType = item.minPrice
                    unitId = source.adType
                    price = source.priceFloor
                    bidType = source.loadTimeout
                }
            }
        }
        return json.wids?.placementId to units
    }

    /** Keeps the waterfalls and gives each unit that has a bidder its new waterfall. */
    fun applyConfig(parsed: Pair<String?, Map<String, List<AdInfo>>>) {
        configId = parsed.first
        waterfalls = parsed.second
        for ((unitId, waterfall) in parsed.second) BidSession.forUnit(unitId)?.bidder?.reportWaterfall(ArrayList(waterfall))
    }

    /** Joins a unit to its waterfall's networks; null when the config names none for it. */
    fun startUnit(holder: TaskHolder): BaseBidder? {
        val waterfall = waterfalls[holder.unitId as String] ?: return null
        val session = (holder.store as m_2).get(holder.unitId) as BidSession
        return AdUnits.start(holder, session.kind, waterfall)
    }

    /** The config service's answer for a snapshot of what the app holds, parsed. */
    class ConfigApi(private val service: standin.AdConfigSource) {
        suspend fun fetch(snapshot: String): RemoteConfig3? =
            withContext(Dispatchers.IO) { GsonHolder.GSON.fromJson(service.fetch(snapshot), RemoteConfig3::class.java) }
    }

    /** A unit load that waits for the config: its queue, whether it is forced, its settings. */
    class PendingRequest(@JvmField val adapter: Target, @JvmField val enabled: Boolean, @JvmField val config: Any?) {
        class Target(@JvmField val target: TaskQueue)
    }

    companion object {
        @JvmField val instance = AdConfigManager()

        /** What the app holds: the waterfall version applied. */
        @JvmStatic
        fun buildSnapshot(manager: AdConfigManager): String = manager.configId ?: ""
    }
}
