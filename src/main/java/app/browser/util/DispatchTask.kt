/*
 * Runs one action chosen by an integer kind, casting a single untyped payload to the type that
 * kind expects. Most kinds make one call on the payload, such as cancelling a future, closing a
 * resource or releasing a wake or Wi-Fi lock. Kind 11 binds the camera preview and image analysis
 * for the focus screen. Kind 19 passes an activity's views with short text to L4.a_2.b. Kind 27
 * updates a state value and resets counters under a lock. Kind 10 builds the emoji font repository
 * through loadEmojiFont. A payload of the wrong type for its kind throws ClassCastException.
 */
package app.browser.util

import A.F_2
import A.N_2
import A.Z_2
import A.c0_2
import A.f0_2
import A.o0_2
import A.r_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.notify.BBGSerivce
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import com.peldevo.web.smart.browser.ui.news.ScrollAwareWebView
import com.zhpan.bannerview.BannerViewPager
import databinding.FocusBinding
import focus.FocusActionHandlerHost
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ScheduledFuture

/**
 * Any kind above 28 falls to the last branch, which expects an app.adapters.O_2 payload.
 */
class DispatchTask(
    val payload: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val analyzer = payload as N_2
                // Under analyzer.N, P is cleared, and a pending O is taken and cleared before
                // analyzer.e runs. A value is therefore handed on at most once, even when several
                // tasks run at the same time.
                synchronized(analyzer.N) {
                    analyzer.P = null
                    val pending = analyzer.O
                    if (pending != null) {
                        analyzer.O = null
                        analyzer.e(pending)
                    }
                }
            }
            1 -> (payload as f0_2).n()
            2 -> (payload as Z_2).b as U2.m_2
            3 -> (payload as B.e_2).c()
            4 -> (payload as t.n_2).let { if (it.c.a0 == 4) it.c.J(false) }
            5 -> (payload as k1.o_2).let { if ((it.u as t.q_2).a0 == 9) (it.u as t.q_2).B() }
            6 -> (payload as X.k_2).cancel(true)
            7 -> BannerViewPager.a(payload as BannerViewPager<*>)
            8 -> (payload as ScheduledFuture<*>).cancel(true)
            9 -> (payload as X.h_2).b(null)
            10 -> loadEmojiFont()
            11 -> (payload as FocusActivity).let { fa ->
                if (!fa.isDestroyed && !fa.isFinishing) {
                    val j = fa.requireBinding() as FocusBinding
                    // The overlay task is posted before waiting on the provider, so it runs on the
                    // view's thread whether or not binding succeeds.
                    j.overlayView.post(BindingTask(8, j, fa))
                    try {
                        // get blocks until the provider future finishes. A null future leaves
                        // cameraProvider null, so the safe calls below skip binding; a failure or
                        // interrupt goes to the catches.
                        fa.cameraProvider = fa.cameraProviderFuture?.get() as P.d_2?
                        if (!fa.isDestroyed && !fa.isFinishing) {
                            val previewBuilder = c0_2(0)
                            val previewConfig = C.n0(C.m0_2.b(previewBuilder.u))
                            C.Y_2.x(previewConfig)
                            val preview = f0_2(previewConfig)
                            preview.C((fa.requireBinding() as FocusBinding).previewView.surfaceProvider)
                            // The same selector s is used for both binds, so preview and analysis
                            // attach through one selection.
                            val s = r_2(LinkedHashSet(listOf(C.b0_2(1))))
                            fa.camera = fa.cameraProvider?.c(fa, s, preview)
                            fa.cameraExecutor = M2.u_2.j()
                            val analysisBuilder = U2.g_2(1).u as C.g0_2
                            analysisBuilder.s(C.V_2.u, 0)
                            val analysisConfig = C.V_2(C.m0_2.b(analysisBuilder))
                            C.Y_2.x(analysisConfig)
                            val analysis = F_2(analysisConfig)
                            fa.imageAnalysis = analysis
                            // Frames are delivered on the executor from g0.h_2.c(fa) to a
                            // FocusActionHandlerHost that wraps this activity.
                            analysis.D(g0.h_2.c(fa), FocusActionHandlerHost(fa))
                            fa.cameraProvider?.c(fa, s, fa.imageAnalysis)
                        }
                    } catch (e: ExecutionException) {
                        Qa.b_2.b(e)
                    } catch (e: InterruptedException) {
                        Qa.b_2.b(e)
                        // Restores the interrupt flag that the catch cleared, so code further up
                        // the thread can still see the interrupt.
                        Thread.currentThread().interrupt()
                    } catch (e: Throwable) {
                        Qa.b_2.b(e)
                    }
                }
            }
            12 -> (payload as K.l_2).close()
            13 -> (payload as K.c_2).let {
                // C is set before c runs, so c already sees it as true; kind 16 does the same with
                // y.
                it.C = true
                it.c()
            }
            14 -> (payload as o0_2).a()
            15 -> {
                val map = (payload as app.adapters.X_2).v as java.util.AbstractMap<*, *>?
                if (map != null) {
                    // Every map value must be a K.k_2 and has b called on it; a null map does
                    // nothing. Kind 17 works the same way on Db.B_2.
                    for (entry in map.values) (entry as K.k_2).b()
                }
            }
            16 -> (payload as L.e_2).let {
                it.y = true
                it.c()
            }
            17 -> {
                val map = (payload as Db.B_2).x as java.util.AbstractMap<*, *>?
                if (map != null) {
                    for (entry in map.values) (entry as K.k_2).b()
                }
            }
            // A null payload makes this kind do nothing.
            18 -> (payload as qb.l0_2?)?.a(null)
            19 -> (payload as L4.e_2).let { ob ->
                if (!R4.a_2.b(L4.e_2::class.java)) {
                    try {
                        try {
                            val root = H4.e_2.v(ob.n.get() as Activity?)
                            val act = ob.n.get() as Activity?
                            if (root != null && act != null) {
                                for (view in L4.c_2.a(root) as ArrayList<View>) {
                                    // Views where z4.f_2.b is true are skipped. Only text of 1 to
                                    // 300 characters is passed on with the root and the activity's
                                    // local class name, so a 301-character text is ignored.
                                    if (z4.f_2.b(view)) continue
                                    val text = L4.c_2.d(view)
                                    if (text.length > 0 && text.length <= 300) {
                                        L4.f_2.x
                                        val localClassName = act.localClassName
                                        L4.a_2.b(view, root, localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        R4.a_2.a(L4.e_2::class.java, e)
                    }
                }
            }
            20 -> (payload as O6.i_2).let { j ->
                (j.d as P6.i_2).m(BidCallback(j, 19))
            }
            21 -> (payload as C.Q_2).c()
            22 -> (payload as ScrollAwareWebView).let {
                (it.scrollListener as NewsDetailActivity?)?.onWebViewScrolled()
            }
            23 -> (payload as U4.j).let { j ->
                if (!R4.a_2.b(U4.j::class.java)) {
                    // Uses the same guard as kind 19: the call is skipped when R4.a_2.b returns
                    // true, and any Throwable goes to R4.a_2.a.
                    try { j.a() } catch (e: Throwable) { R4.a_2.a(U4.j::class.java, e) }
                }
            }
            24 -> (payload as O3.q_2).let { q ->
                (q.u as Context).unregisterReceiver(q.v as W0.a_2)
            }
            25 -> (payload as W0.a_2).let { rec ->
                if (rec.c.n) rec.a.n.l1(3, false)
            }
            26 -> (payload as BaseApplication).let { app ->
                try {
                    // startService can throw, for example when the platform refuses to start a
                    // background service. The error is only printed.
                    app.startService(Intent(app, BBGSerivce::class.java))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            27 -> (payload as Y0.q_2).let { q ->
                q.a.get()?.let { r ->
                    val state = q.c.b()
                    r.a!!.apply {
                        synchronized(this) {
                            // Returns when n is nonzero and e is false, or when state equals n and
                            // o is set. With e true, a repeated state still goes on while o is
                            // null.
                            if ((n != 0 && !e) ||
                                (n == state && o != null)
                            ) return
                            n = state
                            // States 0, 1 and 8 only store n. Other states fill o once, then
                            // report and reset the counters.
                            if (state != 8 && state != 0 && state != 1) {
                                if (o == null) {
                                    val context = a
                                    Y0.G_2.a
                                    val tm = context?.getSystemService("phone") as TelephonyManager?
                                    val iso = tm?.networkCountryIso
                                    // The country comes from the network ISO when the context, the
                                    // manager and a non-empty code are all present, and otherwise
                                    // from the default locale. Both go through D.e_2.M.
                                    o = if (context != null && tm != null && !TextUtils.isEmpty(iso)) {
                                        D.e_2.M(iso!!)
                                    } else {
                                        D.e_2.M(Locale.getDefault().country)
                                    }
                                }
                                l = a(state)
                                d.javaClass
                                val now = android.os.SystemClock.elapsedRealtime()
                                // The time since h is reported only when g is positive; h of 1000
                                // and now of 1500 give 500. Otherwise 0 is reported.
                                val timeToFirstBytes = if (g > 0) (now - h).toInt() else 0
                                b(timeToFirstBytes, i, l)
                                // h moves to now and the counters clear, so the next report
                                // measures only from this change.
                                h = now
                                i = 0L
                                k = 0L
                                j = 0L
                                f.apply {
                                    a.clear()
                                    c = -1
                                    d = 0
                                    e = 0
                                }
                            }
                        }
                    }
                }
            }
            // The release happens under the payload's monitor, and a null lock does nothing; the
            // last branch does the same for a Wi-Fi lock.
            28 -> (payload as app.adapters.K_2).run { synchronized(this) { (u_3 as PowerManager.WakeLock?)?.release() } }
            else -> (payload as app.adapters.O_2).run { synchronized(this) { (v as WifiManager.WifiLock?)?.release() } }
        }
    }

    // Builds the emoji typeface and metadata repo, then reports the result to the waiting callback.
    private fun loadEmojiFont() {
        val cfg = payload as H0.s_2
        // Returns before fetching when A is null, so no work is done without a callback to receive
        // the result.
        synchronized(cfg.w) { if (cfg.A == null) return }
        try {
            val result = cfg.c()
            val status = result.e
            if (status == 2) synchronized(cfg.w) {}
            // Any nonzero status aborts, and the outer catch then reports the exception through
            // A.u.
            if (status != 0) throw RuntimeException("fetchFonts result is not OK. ($status)")
            val repo = try {
                o0.l_2.a
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                cfg.v.javaClass
                val tf = j0.k_2.a.e(cfg.n, arrayOf(result), 0)
                val buf = lb.g_2.w(cfg.n, result.a)
                // A null typeface or buffer turns the load into a failure, which is reported
                // through A.u.
                if (buf == null || tf == null) throw RuntimeException("Unable to open file.")
                // The trace sections nest. Each endSection sits in a finally, so begin and end
                // stay paired on this thread even when building the repo throws.
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    U2.o_2(tf, lb.g_2.B(buf))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // A is read again under w; if it is null by now, the repo is dropped.
            synchronized(cfg.w) { cfg.A?.v(repo) }
            // cfg.b runs after both success and failure.
            cfg.b()
        } catch (t: Throwable) {
            synchronized(cfg.w) { cfg.A?.u(t) }
            cfg.b()
        }
    }
}
