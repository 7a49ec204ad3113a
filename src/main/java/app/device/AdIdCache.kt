/*
 * Resolves an identifier derived from the advertising id, keeps it in memory and in Prefs, and
 * hands it to every waiting CustomerIdCallback as an EvalCallback. register queues the caller and,
 * if no load is running, starts one. A valid stored ad id lets it answer at once; otherwise a
 * coroutine asks AdIdFetcher, falls back to the device id, stores what it found and then answers.
 * Callbacks queued while a load runs receive that load's result. The pendingCallbacks lock is held
 * across draining the queue and clearing loading, so each caller is either drained or starts a new
 * load itself.
 */
package app.device

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import app.analytics3.CustomerIdCallback
import app.billing.Prefs
import identity.HashUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import results.EvalCallback
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdIdCache {
    companion object {
        @Volatile
        var cachedAppDud: String? = null
        /**
         * Callbacks awaiting the next result; every access is synchronized on this list, and null
         * entries are accepted but skipped when draining.
         */
        val pendingCallbacks = LinkedList<CustomerIdCallback?>()
        /**
         * True while a load is in progress; compareAndSet in register lets only one caller start a
         * load at a time.
         */
        val loading = AtomicBoolean(false)

        fun dispatchResult(result: EvalCallback) {
            // Drains the whole queue in FIFO order, and an exception from one callback is printed
            // without stopping the rest. Callers already hold this lock, which a Java monitor
            // allows to be taken again.
            synchronized(pendingCallbacks) {
                while (pendingCallbacks.size > 0) {
                    val callback = pendingCallbacks.poll()
                    if (callback != null) {
                        try {
                            callback.onResult(result)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        fun normalizeId(id: String): String {
            var id = id
            // Example: a 36-character UUID loses its four hyphens and is exactly 32 characters, so
            // nothing else changes; "ab-cd" becomes "abcd" followed by 28 zeros.
            id = id.replace("-", "")
            val padding = 32 - id.length
            if (padding > 0) {
                val builder = StringBuilder(id)
                for (i in 0..<padding) {
                    builder.append('0')
                }
                id = builder.toString()
            } else if (padding < 0) {
                id = id.substring(0, 31)
            }
            return id
        }

        fun loadDudId(context: Context?): String? {
            // Only a value that passes HashUtils.isValidId is cached, so an invalid or empty
            // stored value is read from Prefs again on the next call, and null is returned
            // meanwhile.
            if (cachedAppDud == null) {
                var `val` = ""
                if (context != null) {
                    try {
                        val stored = Prefs.getString("key_app_dud", "")
                        if (stored != null) {
                            `val` = stored
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                if (HashUtils.isValidId(`val`, false)) {
                    cachedAppDud = `val`
                }
            }
            return cachedAppDud
        }

        fun loadAdId(context: ContextWrapper): String {
            var customerId = ""
            if (context != null) {
                try {
                    val stored = Prefs.getString("key_ad_id", "")
                    if (stored != null) {
                        customerId = stored
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return customerId
        }

        fun register(context: Application, callback: CustomerIdCallback?) {
            synchronized(pendingCallbacks) {
                pendingCallbacks.add(callback)
            }
            // Only the caller that flips loading from false to true does the work; every other
            // caller just leaves its callback queued.
            if (loading.compareAndSet(false, true)) {
                val isdId: String = loadAdId(context)
                var evalCallback: EvalCallback? = null
                if (HashUtils.isValidId(isdId, true)) {
                    var dud: String? = loadDudId(context)
                    val needsNormalize = !HashUtils.isValidId(dud, false)
                    var missing = needsNormalize
                    // If the stored dud is not valid, one is derived from the stored ad id by
                    // normalizeId and saved. An empty result leaves evalCallback null and sends
                    // control to the background load.
                    if (needsNormalize) {
                        dud = normalizeId(isdId)
                        saveDudId(dud)
                        missing = TextUtils.isEmpty(dud)
                    }
                    if (!missing) {
                        evalCallback = EvalCallback(dud, false)
                    }
                }
                if (evalCallback != null) {
                    synchronized(pendingCallbacks) {
                        dispatchResult(evalCallback)
                        loading.set(false)
                    }
                } else {
                    // Resolve the ids off the main thread, then notify every waiting callback.
                    MainScope().launch(Dispatchers.IO) {
                        var dud: String? = null
                        var adId: String?
                        try {
                            AdIdFetcher.load(context)
                            adId = AdIdFetcher.info.id
                        } catch (e: Exception) {
                            e.printStackTrace()
                            adId = null
                        }
                        // A missing or empty advertising id falls back to the device id, or to an
                        // empty string if that is null too. In that case nothing is stored and the
                        // callbacks receive an EvalCallback with a null dud.
                        if (adId == null || TextUtils.isEmpty(adId)) {
                            adId = HashUtils.readDeviceId(context) ?: ""
                        }
                        if (!TextUtils.isEmpty(adId)) {
                            if (HashUtils.isValidId(adId, true)) {
                                dud = loadDudId(context)
                                if (!HashUtils.isValidId(dud, false)) {
                                    dud = normalizeId(adId)
                                    saveDudId(dud)
                                }
                            } else {
                                // An ad id that fails validation is replaced by a random UUID, and
                                // the dud comes from the device id instead of normalizeId.
                                adId = UUID.randomUUID().toString()
                                dud = HashUtils.readDeviceId(context)
                                saveDudId(dud)
                            }
                            try {
                                Prefs.putString(adId, "key_ad_id")
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        synchronized(pendingCallbacks) {
                            dispatchResult(EvalCallback(dud, false))
                            loading.set(false)
                        }
                    }
                }
            }
        }

        fun saveDudId(`val`: String?) {
            try {
                Prefs.putString(`val`, "key_app_dud")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
