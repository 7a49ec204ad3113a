package app.device

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The device's advertising id, read through Google's AdvertisingIdClient; info holds the last one read. */
object AdIdFetcher {
    @JvmField
    var info = AdvertisingIdClient.Info(null, true)

    /** Reads the id again (off the main thread); throws when it cannot be read. */
    @JvmStatic
    fun load(context: Context) {
        info = AdvertisingIdClient.getAdvertisingIdInfo(context)
    }
}
