/*
 * Collects stateless helpers used across the app: thread checks, ad load failures, SQL
 * placeholders, futures, view lookup, PKCE challenges, TLS handshakes, CameraX providers, bit
 * switches, parcel bytes, animation timing and coroutine start. The exception is
 * updatePlacementCustomMap, which reads and writes shared state in AdSourceCache, MmkvStore,
 * SegmentUtils and TradPlusAdapter. createCodeChallenge validates through isValidCodeVerifier
 * before hashing. marshallParcelable and unmarshallParcelable are inverses, each borrowing a
 * pooled Parcel and recycling it in finally.
 */
package app.ui.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.billing.Prefs
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import okhttp3.internal.immutableListOf
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.adflags.AdSourceCache
import app.ads3.MmkvStore
import app.ads3.TradPlusAdapter
import com.facebook.FacebookException
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.tp.adx.open.AdError
import com.tp.adx.open.TPInnerAdListener
import com.tradplus.ads.base.util.SegmentUtils
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executor
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object AppUtils {
    /**
     * True only when called on the thread that owns the main Looper.
     */
    fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread

    /**
     * Wraps the code and message in an AdError and reports it to the listener synchronously on the
     * caller's thread.
     */
    fun notifyAdLoadFailed(num: Int, errorMessage: String, listener: TPInnerAdListener) {
        listener.onAdLoadFailed(AdError(num, errorMessage))
    }

    /**
     * Sets or clears the "custom_nometa" entry of the placement's custom map,
     * depending on whether the stored "data3" value names one of the listed networks.
     */
    @JvmStatic
    fun updatePlacementCustomMap(placementId: String) {
        // A null cached flag means it has not been computed yet, so only the first call reads
        // MMKV, and later calls reuse the stored result.
        val cachedFlag = AdSourceCache.excludeMeta
        val hasTradPlusAds = cachedFlag ?: kotlin.run {
            // A missing value counts as empty, giving false; for example, "x,aura_int" gives true
            // because contains matches substrings.
            val d2 = MmkvStore.getStringOrDefault("data3", null) ?: ""
            val result = d2.contains("onedigitalturbine_int") || d2.contains("aura_int")
            AdSourceCache.excludeMeta = result
            result
        }

        val isFullGranted = hasTradPlusAds.not()
        val existingMap = SegmentUtils.customPlacementMap[placementId]
        // The map is treated as showing when it is absent or lacks the key. For example, with
        // hasTradPlusAds true, isFullGranted is false; a map without the key gives true, which
        // differs, so the key is written, and the next call finds it and writes nothing.
        val currentShowFlag = existingMap == null || existingMap.containsKey("custom_nometa").not()

        if (currentShowFlag != isFullGranted) {
            if (hasTradPlusAds) {
                SegmentUtils.initPlacementCustomMap(placementId, mapOf("custom_nometa" to "1"))
            } else {
                // An empty map clears the entry for placements that should not exclude the listed
                // networks.
                SegmentUtils.initPlacementCustomMap(placementId, emptyMap())
            }
        }
        // Keeps TradPlusAdapter.initialized equal to isFullGranted, writing only when the two
        // differ.
        if (TradPlusAdapter.initialized != isFullGranted) TradPlusAdapter.initialized = isFullGranted
    }

    /**
     * Appends [count] comma-separated `?` placeholders to [sb], e.g. `?,?,?` for 3.
     */
    fun appendPlaceholders(count: Int, sb: StringBuilder) {
        // A count of zero or less appends nothing.
        for (i in 0 until count) {
            sb.append("?")
            // Every placeholder but the last gets a trailing comma.
            if (i < count - 1) sb.append(",")
        }
    }

    /**
     * Assumes min <= max; for example, clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
     */
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
    
    /**
     * The block runs on the executor, not the caller's thread; its result completes the future,
     * and any Throwable it throws fails the future instead.
     */
    fun toListenableFuture(executor: Executor, debugTag: String, block: () -> Any?): ListenableFuture<Any?> =
        CallbackToFutureAdapter.getFuture { completer ->
            executor.execute { try { completer.set(block()) } catch (t: Throwable) { completer.setException(t) } }
            // The returned tag labels the future in its toString for debugging.
            debugTag
        }

    /**
     * Looks up [id] inside each direct child of [parent]; the parent itself is not matched.
     */
    fun findChildViewById(id: Int, parent: View?): View? {
        // A parent that is not a ViewGroup, or is null, yields null.
        if (parent is ViewGroup) {
            for (child in parent.children) {
                // findViewById also matches the child itself, searching each child's subtree in
                // order, and the first hit wins.
                val found = child.findViewById<View>(id)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Builds the S256 PKCE code challenge for [verifier].
     */
    fun createCodeChallenge(verifier: String): String {
        // An invalid verifier throws before any hashing happens.
        return if (isValidCodeVerifier(verifier)) {
            try {
                val bytes = verifier.toByteArray()
                    val messageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.update(bytes, 0, bytes.size)
                    // The 32-byte SHA-256 digest encodes to 43 base64url characters, with no '='
                    // padding and no line break.
                    Base64.encodeToString(messageDigest.digest(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            } catch (ex: Exception) {
                    // Any digest or encoding failure is rethrown wrapped in FacebookException.
                    throw FacebookException(ex)
            }
        } else {
            throw FacebookException("Invalid Code Verifier.")
        }
    }

    @Throws(IOException::class)
    fun toHandshake(session: SSLSession): Handshake {
        val cipherSuiteString = session.cipherSuite
            ?: throw IllegalStateException("cipherSuite == null")

        // The null cipher suites mean no real negotiation took place, so they are rejected as
        // IOException.
        if (cipherSuiteString != "TLS_NULL_WITH_NULL_NULL" && cipherSuiteString != "SSL_NULL_WITH_NULL_NULL") {
            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            } else {
                val tlsVersion = TlsVersion.forJavaName(tlsVersionString)

                // A peer that has not been verified yields an empty list instead of failing the
                // conversion.
                val peerCertificates = try {
                        val certs = session.peerCertificates
                        if (certs != null) immutableListOf(*certs) else emptyList()
                } catch (e: SSLPeerUnverifiedException) {
                        emptyList()
                }

                // Local certificates are null when this side sent none, which also gives an empty
                // list.
                val localCertificates = session.localCertificates
                val localList = if (localCertificates != null) {
                        immutableListOf(*localCertificates)
                    } else {
                        emptyList()
                }

                // The peer list is built once above and handed over as it is.
                return Handshake.get(tlsVersion, cipherSuite, peerCertificates, localList)
            }
        } else {
            throw IOException("cipherSuite == $cipherSuiteString")
        }
    }

    /**
     * Returns the shared provider future, starting its initialisation on the first call.
     */
    fun getProviderFuture(context: FocusActivity): ListenableFuture<ProcessCameraProvider> =
        ProcessCameraProvider.getInstance(context)

    /** The bits with the one at index flipped (the debug screen's copy switches). */
    fun toggleSwitch(bits: Int, index: Int): Int = bits xor (1 shl index)

    /** Whether the switch of type is on in the bits stored under key. */
    fun getCopySetting(key: String, type: Int): Boolean = Prefs.getInt(key, 0) and (1 shl type) != 0

    /** Opens a link in the app that handles it (the debug screen's deep link buttons). */
    fun openUrl(context: Context, url: String) {
        // Any failure to start the activity, such as no app handling the link, is swallowed
        // silently.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /** getProviderFuture under the name the QR screen calls. */
    fun Application(context: FocusActivity): ListenableFuture<ProcessCameraProvider> = getProviderFuture(context)

    /**
     * A valid verifier has 43 to 128 characters, all of them letters, digits or one of "-._~".
     */
    fun isValidCodeVerifier(codeVerifier: String?): Boolean {
        if (codeVerifier == null || codeVerifier.isEmpty()) return false
        if (codeVerifier.length < 43  || codeVerifier.length > 128) return false
        return codeVerifier.matches(Regex("^[-._~A-Za-z0-9]+$"))
    }

    fun marshallParcelable(parcelable: Parcelable): ByteArray {
        // The Parcel is recycled in finally, so it returns to the pool even if writing throws.
        val obtain = Parcel.obtain()
        try {
                parcelable.writeToParcel(obtain, 0)
                return obtain.marshall()
        } finally {
                obtain.recycle()
        }
    }

    /**
     * Plays [list] together, led by an empty animator that lasts as long as the longest item.
     */
    fun playTogetherWithMaxDuration(animatorSet: AnimatorSet, list: ArrayList<Animator>) {
        // Start delay counts toward the length; for example, items of 100+300 ms and 0+500 ms give
        // a maximum of 500 ms.
        var maxDuration: Long = 0
        for (item in list) {
                val effectiveDuration = item.startDelay + item.duration
                maxDuration = maxOf(maxDuration, effectiveDuration)
        }
        // An animator that goes from 0 to 0 changes nothing but holds the set open for the full
        // maximum duration.
        val animator = ValueAnimator.ofInt(0, 0)
        animator.duration = maxDuration
        // This mutates the caller's list, and each call inserts another leading animator.
        list.add(0, animator)
        animatorSet.playTogether(list)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun launchWithCompletion(function: suspend Any?.() -> Any?, receiver: AbstractCoroutine<Any?>, completion: AbstractCoroutine<Any?>) {
        try {
                // Creates the coroutine without a dispatcher, wraps it with the context's
                // interceptor, then starts it through a cancellable resume.
                function.createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit), null)
        } catch (throwable: Throwable) {
                // A failure while starting is reported to completion first and then rethrown to
                // the caller.
                completion.resumeWith(Result.failure(throwable))
                throw throwable
        }
    }

    fun <T> unmarshallParcelable(data: ByteArray, creator: Parcelable.Creator<T>): T {
        val obtain = Parcel.obtain()
        try {
                obtain.unmarshall(data, 0, data.size)
                // Unmarshalling leaves the position at the end, so it is reset to let the creator
                // read from the start.
                obtain.setDataPosition(0)
                return creator.createFromParcel(obtain)
        } finally {
                obtain.recycle()
        }
    }
}
