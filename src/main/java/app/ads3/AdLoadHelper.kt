/*
 * Turns a list of ad entries into one bid request, posts it, and returns the entries that got a
 * bid. fetchAds builds a ConfigItem for each ad whose adapter reports a non-empty unit id. It
 * fills the shared ConfigExtra with device, screen, operator and connection details, caching them
 * in DeviceInfo on first use, and posts through a shared DbIdService. Returned bids are keyed by
 * the network record's timestamp and matched back to ads by their own timestamp; unmatched ads are
 * dropped before sorting. The companion adds an entry point, installer logging and per-platform
 * adapter init.
 */
package app.ads3

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.LongSparseArray
import app.common.AppUtils
import app.core.AdUtils
import callback.AdResponseCallback
import device.DeviceInfo
import admodel.AdInfo
import kotlin.coroutines.cancellation.CancellationException

class AdLoadHelper {

    companion object {
        /**
         * Shared by every fetchAds call; stays null until the first call that has at least one
         * item to post.
         */
        @JvmField
        var sharedClient: DbIdService? = null

        @JvmField
        val instance = AdLoadHelper()

        /**
         * Entry point for callers that don't need per-bid metrics: showLoading is false, so each
         * BidResult built in fetchAds carries null metrics.
         */
        @JvmStatic
        suspend fun loadAds(context: Context?, ads: List<admodel.AdInfo>?, adSource: Int): List<admodel.AdInfo?> {
            return instance.fetchAds(context, ads, adSource, showLoading = false)
        }

        /**
         * Emits one test event per entry with platformId 11 and adType 2, only for ad sources 0
         * and 1 and only while event E is not disabled; without a held application context nothing
         * is logged.
         */
        @JvmStatic
        fun logInstallerEvent(adSource: Int, list: List<admodel.AdInfo>) {
            val context = AppContextHolder.getContext() ?: return
            if (adSource == 0 || adSource == 1) {
                for (info in list) {
                    if (info.platformId == 11 && info.adType == 2 &&
                        !AnalyticsEvents.eventFilter.value.isDisabled(AdEventType.EVENT_E)) {
                        // An unknown installer is sent as the literal string "null" rather than
                        // skipped, so each event always carries three parameters.
                        val packageName = context.packageManager.getInstallerPackageName(context.packageName) ?: "null"
                        // 1 when the entry carries a bid result, such as one attached by fetchAds
                        // just before this call.
                        val hasBid = if (info.bidResult != null) 1 else 0
                        val params = ArrayList<Pair<String, String>>()
                        params.add(Pair("a", packageName))
                        params.add(Pair("b", info.unitId))
                        params.add(Pair("c", hasBid.toString()))
                        AdUtils.logAdTest("e0", params)
                    }
                }
            }
        }

        /**
         * Initialises the adapter of each platform in the list once, with a listener that ignores
         * the outcome; a null list or a platform without an adapter does nothing. Example:
         * platform ids 4, 9, 4 give two init calls, for 4 and 9.
         */
        @JvmStatic
        fun dispatchCallbacks(list: ArrayList<admodel.AdInfo>?) {
            if (list != null) {
                val ids = ArrayList<Int>(list.size)
                val iterator: Iterator<admodel.AdInfo> = list.iterator()
                while (iterator.hasNext()) {
                    ids.add(iterator.next().platformId)
                }
                val iterable = ids.distinct()
                if (iterable != null) {
                    for (intValue in iterable) {
                        AdManager2.instance.getAdapter(intValue)?.init(EmptyInitListener())
                    }
                }
            }
        }
    }

    /**
     * Returns only the entries of ads that got a bid, sorted by AdSortComparator(15), and mutates
     * the matched ad objects by setting bidResult and ecpm. Null context, null or empty input, no
     * usable unit id, or an exception before matching all return an empty list.
     */
    suspend fun fetchAds(context: Context?, ads: List<admodel.AdInfo>?, adSource: Int, showLoading: Boolean): List<admodel.AdInfo?> {
        val result = ArrayList<admodel.AdInfo>()
        if (context == null || ads == null || ads.isEmpty()) {
            return result
        }

        // The timestamp each ConfigItem sends is the key bids come back under, so it is the only
        // link between a returned bid and the ad that asked for it.
        val responseMap = LongSparseArray<BidResult?>()
        val items = ArrayList<ConfigResponse4.ConfigItem>()
        val extra = ConfigResponse4.ConfigExtra(0)
        val config = ConfigResponse4(0).apply {
            setItems(items)
            setExtra(extra)
        }

        for (adItem in ads) {
            val adapter = AdManager2.instance.getAdapter(adItem.platformId)
            val adUnitId = adapter?.getAdUnitId()

            // Ads whose platform has no adapter, or whose adapter gives a null or empty unit id,
            // are not sent; they are dropped later unless a bid with their timestamp still comes
            // back.
            if (!adUnitId.isNullOrEmpty()) {
                val configItem = ConfigResponse4.ConfigItem().apply {
                    setAdUnitId(adUnitId)
                    setTimestamp(adItem.timestamp)
                    setSourceName(adItem.sourceName)
                    setExtraInfo(adItem.extraInfo)
                    // A price of zero or below is not sent; the item's price is simply left unset.
                    if (adItem.price > 0) {
                        setPrice(adItem.price)
                    }
                    // Slot size depends on the ad type
                    when (adItem.adType) {
                        1 -> {
                            setPriority(320)
                            setWeight(50)
                        }
                        3 -> {
                            setPriority(1200)
                            setWeight(627)
                        }
                        else -> {
                            setPriority(768)
                            setWeight(1024)
                        }
                    }
                }
                items.add(configItem)
            }
        }

        // Device fields are filled only when at least one item was added; with no items the check
        // below returns before any network work.
        if (items.size > 0) {
            extra.setMaxAds(0)
            extra.setAppKey(Build.BRAND)
            extra.setPlacementKey(Build.MODEL)

            // Screen size is read from the system display metrics once and cached in DeviceInfo; a
            // stored value above zero is reused as is.
            if (DeviceInfo.screenWidth <= 0) {
                DeviceInfo.screenWidth = Resources.getSystem().displayMetrics.widthPixels
            }
            extra.setPriority(DeviceInfo.screenWidth)

            if (DeviceInfo.screenHeight <= 0) {
                DeviceInfo.screenHeight = Resources.getSystem().displayMetrics.heightPixels
            }
            extra.setWeight(DeviceInfo.screenHeight)

            if (DeviceInfo.deviceId.isEmpty()) {
                DeviceInfo.initDeviceId(context)
            }
            extra.setBidFloor(DeviceInfo.deviceId)
            extra.setBidToken(Build.VERSION.RELEASE)
            extra.setLimit(Build.VERSION.SDK_INT)

            if (DeviceInfo.packageName.isEmpty()) {
                DeviceInfo.packageName = context.packageName
            }
            extra.setAdTypeName(DeviceInfo.packageName)

            // The operator name is queried from TelephonyManager only while the cached value is
            // null or empty.
            if (TextUtils.isEmpty(DeviceInfo.operatorName)) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                DeviceInfo.operatorName = telephonyManager.networkOperatorName
            }
            extra.setExtraUrl(DeviceInfo.operatorName)
            extra.setCacheKey(DeviceInfo.getCacheKey(context))

            // Checks run in a fixed order: a connected or connecting Ethernet link wins, then a
            // VPN, and only then is the active network classified; each check has its own try, so
            // an exception in one moves on to the next.
            val networkType = run {
                try {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                    if (netInfo != null && netInfo.state != null && (netInfo.state == NetworkInfo.State.CONNECTED || netInfo.state == NetworkInfo.State.CONNECTING)) {
                        return@run NetworkType.NT_ETHERNET
                    }
                } catch (ignored: Exception) {
                    // fall through to the next check
                }
                try {
                    val cm2 = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val netInfo = cm2.getNetworkInfo(ConnectivityManager.TYPE_VPN)
                    if (netInfo != null && netInfo.state != null && (netInfo.state == NetworkInfo.State.CONNECTED || netInfo.state == NetworkInfo.State.CONNECTING)) {
                        return@run NetworkType.NT_VPN
                    }
                } catch (ignored: Exception) {
                    // fall through to the next check
                }
                // A failed lookup is treated like having no active network, which yields NT_NO.
                val activeNetworkInfo = try {
                    val cm3 = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    cm3.activeNetworkInfo
                } catch (ignored: Exception) {
                    null
                }
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                    NetworkType.NT_NO
                } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    NetworkType.NT_WIFI
                } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes map to a generation; for example NETWORK_TYPE_LTE gives
                    // NT_4G, and IWLAN is counted as 4G as well.
                    when (activeNetworkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_IDEN,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.NT_2G
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA -> NetworkType.NT_3G
                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NT_4G
                        TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NT_5G
                        else -> {
                            // Subtypes not listed are classified by their reported name, ignoring
                            // case: a subtype named "WCDMA" becomes NT_3G, anything unrecognised
                            // NT_UNKNOWN.
                            val name = activeNetworkInfo.subtypeName
                            if (name.equals("TD-SCDMA", true) || name.equals("WCDMA", true) || name.equals("CDMA2000", true)) {
                                NetworkType.NT_3G
                            } else {
                                NetworkType.NT_UNKNOWN
                            }
                        }
                    }
                } else {
                    NetworkType.NT_UNKNOWN
                }
            }

            // Connection type code sent with the request
            val userId = when (networkType) {
                // NT_VPN, NT_NO and NT_UNKNOWN all fall to the else branch, so a VPN connection is
                // sent as "0" just like no connection; an LTE link gives NT_4G and then "6".
                NetworkType.NT_WIFI -> "2"
                NetworkType.NT_2G -> "4"
                NetworkType.NT_3G -> "5"
                NetworkType.NT_4G -> "6"
                NetworkType.NT_5G -> "7"
                NetworkType.NT_ETHERNET -> "1"
                else -> "0"
            }
            extra.setUserId(userId)
            extra.resetRequestCount()
        }

        // Reached with no items when every ad lacked a unit id; nothing is posted in that case.
        if (config.getItems() == null || config.getItems()!!.isEmpty()) {
            return result
        }

        try {
            if (sharedClient == null) {
                sharedClient = AdManager2.createHttpClient()
            }
            val adResponse = sharedClient?.postDbId(config)

            // A null response or a waterfall without networks leaves responseMap empty, so every
            // ad is filtered out below.
            val waterfall = adResponse?.getWaterfall()
            if (waterfall != null && waterfall.getNetworks() != null) {
                for (networkRecord in waterfall.getNetworks()!!) {
                    val bid = networkRecord.getNetwork()?.getBid()
                    // Records without a bid are skipped; if two records share a timestamp, the
                    // later one replaces the earlier in responseMap.
                    if (bid != null) {
                        networkRecord.getNetwork()?.getCurrency()
                        val price = bid.getPrice()
                        // Bid extras are kept as a JSON string, or an empty string when the bid
                        // has none.
                        val extras = if (bid.getExtras() != null) GsonHolder.GSON.toJson(bid.getExtras()) else ""
                        val priorityKey = networkRecord.getTimestamp()
                        val bidCurrency = bid.getCurrency()

                        val errorWrapper = AdResponseCallback(bid, 7)

                        // Metrics are built only when showLoading is true; they get their ad unit,
                        // platform and slot later, once the matching ad is known.
                        val metrics = if (showLoading) {
                            AdMetrics(0).apply {
                                setPrice(bid.getPrice())
                                setCurrency(bid.getCurrency())
                                setDealId(bid.getDealId())
                                setCampaignId(bid.getCampaignId())
                                setLineItemId(bid.getLineItemId())
                                setTimestamp(System.currentTimeMillis())
                            }
                        } else null

                        responseMap.put(priorityKey, BidResult(
                            price = price,
                            sourceId = bidCurrency,
                            error = errorWrapper,
                            metrics = metrics,
                            extras = extras
                        ))
                    }
                }
            }

            for (adItem in ads) {
                // Each ad looks up its bid by the timestamp it sent; ads with no bid are left
                // untouched here.
                val bidResult = responseMap.get(adItem.timestamp)
                if (bidResult != null) {
                    if (showLoading) {
                        bidResult.metrics?.setAdInfo(adItem.unitId, adItem.platformId, adItem.slot)
                    }
                    adItem.bidResult = bidResult
                    adItem.ecpm = bidResult.price

                    // AdManager2.onBidApplied runs only for ads not yet marked bidHandled that are
                    // not skipped and are eligible, and only while AppUtils.scaleX differs from
                    // 1.0f.
                    if (!adItem.bidHandled) {
                        val sx = AppUtils.scaleX
                        if (!adItem.isSkipped() && 1.0f != sx && adItem.isEligible()) {
                            AdManager2.onBidApplied()
                        }
                    }
                }
            }

            // The result starts as every ad and then loses those whose timestamp got no bid;
            // removal goes through a separate list so result is not changed while being iterated.
            // Example: three ads where only the second has a bid return just that one.
            result.addAll(ads)
            val toRemove = ArrayList<admodel.AdInfo>()
            for (item in result) {
                if (responseMap.get(item.timestamp) == null) {
                    toRemove.add(item)
                }
            }
            result.removeAll(toRemove)
            // Logging runs after bids are attached, so each event's bid flag reflects this round;
            // it receives all ads, not only the matched ones.
            logInstallerEvent(adSource, ads)
            // sortedWith returns a new list rather than sorting result in place.
            return result.sortedWith(AdSortComparator(15))
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so the caller's scope sees it; any other error is
            // logged and result is returned as it stands, which is empty unless the failure came
            // after the ads were copied into it.
            if (e is CancellationException) throw e
            Log.w("AdLoadHelper", "Bid request failed", e)
            return result
        }
    }
}
