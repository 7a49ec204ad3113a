/*
 * Routes callbacks from many unrelated listener interfaces to one untyped target, and each method
 * casts that target to the type it expects. A call made on an instance built around a different
 * object fails with ClassCastException. Where two listeners share a method name, kind picks the
 * target type. The secondary constructors choose the target: the ExtraCroppingQuirk from w.a_2.a.f
 * for kind 13 (null for any other kind), or an AtomicInteger starting at 0 for kind 9. The
 * companion builds a kind-12 instance from dynamic-range profiles on API 33 and above.
 */
package app.ads3

import android.os.Build
import android.os.SystemClock
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import app.alarm.AlarmTarget
import app.billing.AndroidApi
import admodel.AdInfo
import app.crypto.digest.DigestHolder
import app.executor.TaskExecutor
import app.oaid.OaidCallback
import app.permission.wrapper.WindowInsetsHolder
import app.player.ui.DeferredImageUpdate
import app.adapters.MultiAdapter
import app.util.TextUtils2
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.google.android.gms.internal.play_billing.zzb
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class CallbackDispatcher(
    var target: Any?,
    val kind: Int
) : OaidCallback,
    f.b_2,
    s0.v_2,
    AdEventListener3,
    PAGInterstitialAdInteractionListener,
    PAGAppOpenAdInteractionListener,
    n.D0,
    v7.c_2 {

    constructor(kind: Int) : this(
        if (kind == 13) w.a_2.a.f(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk? else null,
        kind
    )

    constructor(executor: TaskExecutor) : this(target = AtomicInteger(0), kind = 9)

    override fun onAdShown(ad: admodel.AdInfo?, winner: admodel.AdInfo?, result: LossReason?) {
        // Maps the loss reason to the code sent to the native ad: a bid won but not shown gives
        // "2", an internal error or timeout gives "1", and any other or null reason gives "102".
        val reason = when (result) {
            LossReason.BID_WIN_NOT_SHOW -> "2"
            LossReason.INTERNAL, LossReason.TIMEOUT -> "1"
            else -> "102"
        }
        val native = target as PAGNativeAd
        if (winner != null) {
            val price = winner.price
            val loss = winner.platformId
            val netName = TextUtils2.networkName(loss)
            // Platform 4 is reported as admob and 11 as fan, while other ids use the name from
            // TextUtils2.networkName; for example a winner with platformId 4 and price 1.5 under
            // TIMEOUT leads to loss(1.5, "1", "admob").
            val name = when (loss) {
                4 -> "admob"
                11 -> "fan"
                else -> netName
            }
            native.loss(price, reason, name)
        } else {
            // With no winner, the loss is reported with price 0.0 and an empty network name.
            native.loss(0.0, reason, "")
        }
    }

    /**
     * Both OAID callbacks expect target to be an AlarmTarget whose own target is a MultiAdapter;
     * the error path forwards the fixed text "no oaid", not the received message.
     */
    override fun onOaidError(message: String?) {
        ((target as AlarmTarget).target as MultiAdapter).onOaidError("no oaid")
    }

    override fun onAdLoaded(ad: admodel.AdInfo?) {
        (target as PAGNativeAd).win(0.0)
    }

    fun onResultCode(code: Int, extras: Serializable?) {
        if (code == 6 || code == 7 || code == 8) {
            extras?.let { val ex = it as Throwable }
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Clears every pending message on the queue's y handler, then finds the entry whose b is the
     * same object as token. If one is found, it posts a DeferredImageUpdate carrying the following
     * entry (null when it is last), tagged with token so m can cancel it. An unknown token returns
     * after the clear, leaving nothing scheduled.
     */
    override fun d(token: m.l_2?, payload: m.n_2?) {
        val queue = target as m.f_2
        queue.y.removeCallbacksAndMessages(null)
        val items = queue.A
        val size = items.size
        var idx = -1
        for (i in 0 until size) {
            if (token === (items[i] as m.e_2).b) {
                idx = i
                break
            }
        }
        if (idx == -1) return
        val nextItem = if (idx + 1 < items.size) items[idx + 1] as m.e_2 else null
        val task = DeferredImageUpdate(this, nextItem, payload, token)
        // postAtTime works on the uptime clock, so the 200 ms is added to uptimeMillis rather than
        // to wall time.
        val delay = SystemClock.uptimeMillis() + 200L
        queue.y.postAtTime(task, token, delay)
    }

    override fun onOaidResult(success: Boolean, value: String?) {
        ((target as AlarmTarget).target as MultiAdapter).onOaidResult(success, value)
    }

    /**
     * Sends the billing response code parsed from the result intent to the proxy's w receiver,
     * along with the intent extras or null, and then finishes the proxy whether or not anything
     * was sent or logged.
     */
    override fun g(obj: Any?) {
        val result = obj as f.a_2
        val proxy = target as ProxyBillingActivityV2
        val intent = result.u
        val responseCode = com.google.android.gms.internal.play_billing.zze.zzf(intent, "ProxyBillingActivityV2").responseCode
        val resultReceiver = proxy.w
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, if (intent == null) null else intent.extras)
        }
        val resultCode = result.n
        // -1 is Activity.RESULT_OK and 0 the billing OK code, so either one differing produces a
        // log line.
        if ((resultCode != -1 || responseCode != 0)) {
            com.google.android.gms.internal.play_billing.zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        proxy.finish()
    }

    /**
     * The !! throws NullPointerException when result is null, before q3.i_2 is built.
     */
    fun completeDeferred(result: q3.c_2?, list: ArrayList<*>?) {
        (target as qb.r_2)
            .W(q3.i_2(result!!, list))
    }

    fun applyZoom(scale: Float, focusX: Float, focusY: Float) {
        val holder = target as z6.m_2
        // Scales only while holder.d() is below holder.x or when zooming out; for example scale
        // 1.2 is ignored once d() has reached x, while 0.8 still applies.
        if ((holder.d() < holder.x || scale < 1.0f)) {
            holder.F.postScale(scale, scale, focusX, focusY)
            holder.a()
        }
    }

    /**
     * Cancels only the messages tagged with this token, including a DeferredImageUpdate posted by
     * d.
     */
    override fun m(token: m.l_2?, payload: m.n_2?) {
        val queue = target as m.f_2
        queue.y.removeCallbacksAndMessages(token)
    }

    /**
     * Kind 0 targets a PangleInterstitialAdapter, and every other kind is treated as an
     * AppOpenAdAdapter.
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> (target as PangleInterstitialAdapter).notifyClicked()
            else -> (target as AppOpenAdAdapter).notifyClicked()
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            0 -> (target as PangleInterstitialAdapter).notifyDismissed(0)
            else -> (target as AppOpenAdAdapter).notifyDismissed(0)
        }
    }

    override fun onAdShowed() {
        when (kind) {
            0 -> {
                val adapter = target as PangleInterstitialAdapter
                // The flag is cleared before notifying, so one setting of shown yields at most one
                // shown report.
                if ((adapter.shown == true)) {
                    adapter.shown = false
                    adapter.notifyShown()
                }
            }
            else -> (target as AppOpenAdAdapter).notifyShown()
        }
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: s0.t0_2
    ): s0.t0_2 {
        // Copies the a, b and c values into the holder's top, bottom and start fields before
        // update, and returns the same insets object.
        val a = insets.a()
        (target as WindowInsetsHolder).windowInsetTop = a
        (target as WindowInsetsHolder).windowInsetBottom = insets.b()
        (target as WindowInsetsHolder).windowInsetStart = insets.c()
        (target as WindowInsetsHolder).update()
        return insets
    }

    override fun zza(): Any {
        // Expects a DelegatingAdapter whose target is a DigestHolder; each call wraps the holder's
        // context in a new u7.c_2.
        val holder = (((target as DelegatingAdapter)).target) as DigestHolder
        return u7.c_2(holder.context)
    }

    companion object {
        @JvmStatic
        fun toDynamicRangeCompat(characteristics: u.i_2): CallbackDispatcher {
            // Below API 33, or when no profiles come back, the shared v.d_2.a is returned instead
            // of a new dispatcher.
            val sdkInt = Build.VERSION.SDK_INT
            var compat: CallbackDispatcher? = null
            if (sdkInt >= 33) {
                val profiles = AndroidApi.toDynamicRangeProfiles(
                    characteristics.a(
                        AndroidApi.getRequestAvailableDynamicRangeProfilesKey()
                    )
                )
                if (profiles != null) {
                    com.bumptech.glide.c_2.o(
                        sdkInt >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher."
                    )
                    compat = CallbackDispatcher(v.c_2(profiles), 12)
                }
            }
            return compat ?: v.d_2.a
        }
    }
}
