package ads

import app.ads3.AdManager2
import app.ads3.SdkInitializer

/** The ad networks by network id: an ad of one may be shown once its SDK has started. */
class AdapterRegistry {
    class Adapter(private val sdk: SdkInitializer) {
        fun isReady(): Boolean = sdk.isInitialized()
    }

    fun findAdapter(networkType: Int): Adapter? = AdManager2.getAdapter(networkType)?.let { Adapter(it) }

    companion object {
        @JvmField
        val instance = AdapterRegistry()
    }
}
