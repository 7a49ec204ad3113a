package app.ads3

import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Key-value store of the ad SDK, backed by the MMKV instance "om_ad_sdk_sp".
 */
object MmkvStore {

    @JvmField
    val initFlag = AtomicBoolean(false)

    @Volatile
    @JvmField
    var cacheInstance: MMKV? = null

    /** Read (and not used) by the Java callers before each access; nothing sets it. */
    @JvmField
    var mmkv: MMKV? = null

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the second null check keeps concurrent callers from opening the instance twice.
     */
    fun getCache(): MMKV? {
        if (cacheInstance == null) {
            synchronized(MmkvStore::class.java) {
                if (cacheInstance == null) {
                    // Initialize MMKV once when a context is available; a failed attempt clears the flag so it can be retried
                    if (!initFlag.get()) {
                        val context = AppContextHolder.getContext()
                        if (context != null && initFlag.compareAndSet(false, true)) {
                            try {
                                MMKV.initialize(context)
                            } catch (t: Throwable) {
                                initFlag.set(false)
                            }
                        }
                    }
                    // Runs even when initialization was skipped or failed, so the instance is
                    // opened whatever happened above.
                    cacheInstance = MMKV.mmkvWithID("om_ad_sdk_sp")
                }
            }
        }
        return cacheInstance
    }

    /** Returns the stored string for the key, or the default when the key is empty or reading fails. */
    @JvmStatic
    fun getStringOrDefault(key: String?, default: String?): String? {
        if (!key.isNullOrEmpty()) {
            try {
                // A null cache throws here and is caught, so callers get the default instead.
                return getCache()!!.decodeString(key, default)
            } catch (t: Throwable) {
                return default
            }
        }
        return default
    }

    /** Stores the string under the key; empty keys and write failures are ignored. */
    @JvmStatic
    fun putString(key: String?, value: String?) {
        if (!key.isNullOrEmpty()) {
            try {
                // A null cache throws here and is caught, so the write is dropped.
                getCache()!!.encode(key, value)
            } catch (t: Throwable) {
            }
        }
    }
}
