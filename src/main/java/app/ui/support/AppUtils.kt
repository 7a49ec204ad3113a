package app.ui.support

import A.C_2
import A.d_2
import A.u_2
import A.w_2
import C.Q_2
import C0.M_2
import Db.CipherSuite
import Db.Handshake
import E.CallbackToFutureAdapter
import Eb.b_2
import X.k_2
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
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

object AppUtils {
    fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread

    fun notifyAdLoadFailed(num: Int, errorMessage: String, listener: TPInnerAdListener) {
        listener.onAdLoadFailed(AdError(num, errorMessage))
    }

    /**
     * Sets or clears the "custom_nometa" entry of the placement's custom map,
     * depending on whether the stored "data3" value names one of the listed networks.
     */
    fun updatePlacementCustomMap(placementId: String) {
        val cachedFlag = AdSourceCache.excludeMeta
        // A cached AdSourceCache.excludeMeta wins, so MmkvStore is read only while it is null. The
        // result is then cached. A missing "data3" counts as empty and gives false.
        val hasTradPlusAds = cachedFlag ?: kotlin.run {
            val d2 = MmkvStore.getStringOrDefault("data3", null) ?: ""
            val result = d2.contains("onedigitalturbine_int") || d2.contains("aura_int")
            AdSourceCache.excludeMeta = result
            result
        }

        val isFullGranted = hasTradPlusAds.not()
        val existingMap = SegmentUtils.customPlacementMap[placementId]
        // No map, or a map without "custom_nometa", counts as showing. The map is rewritten only
        // when this differs from the wanted state, so repeated calls leave it alone.
        val currentShowFlag = existingMap == null || existingMap.containsKey("custom_nometa").not()

        if (currentShowFlag != isFullGranted) {
            if (hasTradPlusAds) {
                SegmentUtils.initPlacementCustomMap(placementId, mapOf("custom_nometa" to "1"))
            } else {
                SegmentUtils.initPlacementCustomMap(placementId, emptyMap())
            }
        }
        // Keeps TradPlusAdapter.initialized equal to the inverse of the flag, and assigns it only
        // when it changes.
        if (TradPlusAdapter.initialized != isFullGranted) TradPlusAdapter.initialized = isFullGranted
    }

    /**
     * Appends [count] comma-separated `?` placeholders to [sb], e.g. `?,?,?` for 3.
     */
    fun appendPlaceholders(count: Int, sb: StringBuilder) {
        for (i in 0 until count) {
            sb.append("?")
            // A comma follows every placeholder except the last. A count of zero or less appends
            // nothing.
            if (i < count - 1) sb.append(",")
        }
    }

    /**
     * The min test comes first, so with min > max a value below min returns min. Example: clamp(5,
     * 0, 3) = 3.
     */
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
    
    fun toListenableFuture(executor: V2.k_2, debugTag: String, block: () -> Any?): k_2 =
        CallbackToFutureAdapter.getFuture(Q_2(executor, debugTag, block, 5))

    /**
     * Looks up [id] inside each direct child of [parent]; the parent itself is not matched.
     */
    fun findChildViewById(id: Int, parent: View?): View? {
        if (parent is ViewGroup) {
            // Children are searched in order and the first match wins. findViewById on a child can
            // also match that child itself.
            for (child in parent.children) {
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
        // The verifier is validated before hashing. Invalid input throws FacebookException.
        return if (isValidCodeVerifier(verifier)) {
            try {
                val bytes = verifier.toByteArray()
                    val messageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.update(bytes, 0, bytes.size)
                    // URL-safe Base64 without padding or line breaks turns the 32-byte SHA-256
                    // digest into 43 characters.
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

        // The two null cipher suites are rejected with IOException instead of being built into a
        // Handshake.
        if (cipherSuiteString != "TLS_NULL_WITH_NULL_NULL" && cipherSuiteString != "SSL_NULL_WITH_NULL_NULL") {
            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)

            val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
            // A protocol of "NONE" is rejected with IOException as well.
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            } else {
                val tlsVersion = d_2.j(tlsVersionString)

                val peerCertificates = try {
                        val certs = session.peerCertificates
                        if (certs != null) b_2.l(*certs) else emptyList()
                } catch (e: SSLPeerUnverifiedException) {
                        emptyList()
                }

                val localCertificates = session.localCertificates
                val localList = if (localCertificates != null) {
                        b_2.l(*localCertificates)
                    } else {
                        emptyList()
                }

                // The peer list is built once above, and the lambda returns that same list.
                return Handshake(tlsVersion, cipherSuite, localList, { peerCertificates })
            }
        } else {
            throw IOException("cipherSuite == $cipherSuiteString")
        }
    }

    /**
     * Returns the shared provider future, starting its initialisation on the first call.
     */
    fun getProviderFuture(context: FocusActivity): F.b_2 {
        val provider = P.d_2.h
        var future: k_2?
        synchronized(provider.a_5) {
            future = provider.b
            if (future == null) {
                val initializer = w_2(context)
                future = CallbackToFutureAdapter.getFuture(u_2(provider, initializer))
                provider.b = future
            }
        }
        // These are built on every call, outside the lock.
        val contextHolder = M_2(context, 2)
        val transformer = C_2(contextHolder, 21)
        val directExecutor = D.e_2.l()
        return F.i_2.f(future, k3.c_2(transformer, 5), directExecutor)
    }

    fun isValidCodeVerifier(codeVerifier: String?): Boolean {
        if (codeVerifier == null || codeVerifier.isEmpty()) return false
        // Only lengths from 43 to 128 are accepted, using letters, digits and "-._~".
        if (codeVerifier.length < 43  || codeVerifier.length > 128) return false
        return codeVerifier.matches(Regex("^[-._~A-Za-z0-9]+$"))
    }

    fun marshallParcelable(parcelable: Parcelable): ByteArray {
        // The finally block recycles the Parcel even when writeToParcel throws. The bytes are
        // taken before recycling.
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
        var maxDuration: Long = 0
        for (item in list) {
                // An item ends after its start delay plus its duration. Example: 100 ms delay +
                // 300 ms = 400 ms.
                val effectiveDuration = item.startDelay + item.duration
                maxDuration = maxOf(maxDuration, effectiveDuration)
        }
        val animator = ValueAnimator.ofInt(0, 0)
        animator.duration = maxDuration
        // This changes the caller's list by putting the filler at index 0. The set then lasts at
        // least maxDuration.
        list.add(0, animator)
        animatorSet.playTogether(list)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun launchWithCompletion(function: suspend Any?.() -> Any?, receiver: AbstractCoroutine<Any?>, completion: AbstractCoroutine<Any?>) {
        try {
                function.createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit), null)
        } catch (throwable: Throwable) {
                // A failure while starting is reported to completion and also rethrown to the
                // caller.
                completion.resumeWith(Result.failure(throwable))
                throw throwable
        }
    }

    fun <T> unmarshallParcelable(data: ByteArray, creator: Parcelable.Creator<T>): T {
        val obtain = Parcel.obtain()
        try {
                obtain.unmarshall(data, 0, data.size)
                // Rewinds after unmarshall, which leaves the position at the end of the data.
                obtain.setDataPosition(0)
                return creator.createFromParcel(obtain)
        } finally {
                obtain.recycle()
        }
    }
}
