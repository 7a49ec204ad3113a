package app.ads3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The ad networks by id (14 Mintegral, 22 TradPlus, 26 TopOn): each one's SdkInitializer, which starts its
 * SDK once and answers the callers queued meanwhile.
 */
class AdManager2 {
    private val adapters: Map<Int, SdkInitializer> = mapOf(14 to MintegralBidder(), 22 to TradPlusAdapter(), 26 to BannerLoadTracker())

    fun getAdapter(id: Int): SdkInitializer? = adapters[id]

    /** Asks again the networks whose SDK has not started (their start reads the ad config). */
    fun refreshConfig() {
        for (adapter in adapters.values) {
            if (!adapter.isInitialized()) adapter.init(EmptyInitListener())
        }
    }

    /** The network's SDK starter, whose state tells whether the SDK has started. */
    fun stateFor(id: Int): SdkInitializer? = getAdapter(id)

    /** Starts every network's SDK (reason goes to the log). */
    fun initAll(context: Context, reason: String) {
        for (adapter in adapters.values) {
            adapter.init(EmptyInitListener())
        }
    }

    companion object {
        @JvmField
        val instance = AdManager2()

        /** Kotlin callers' AdManager2.getAdapter (not static for Java: the instance method has its JVM signature). */
        fun getAdapter(id: Int): SdkInitializer? = instance.getAdapter(id)

        /** The client of the ad bid endpoint (/dbid) on the program's server. */
        @JvmStatic
        fun createHttpClient(): DbIdService = retrofit2.Retrofit.Builder()
            .baseUrl(app.api.ApiClient.baseUrl)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.google.gson.Gson()))
            .build()
            .create(DbIdService::class.java)

        /** Bids applied to ads since the start. */
        @JvmField
        var bidsApplied = 0

        /** A server bid was applied to an ad that is to be shown. */
        @JvmStatic
        fun onBidApplied() {
            bidsApplied++
        }

        /** Whether the active network runs through a VPN. */
        @JvmStatic
        fun isVpnActive(): Boolean {
            val context = AppContextHolder.getContext() ?: return false
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
    }
}
