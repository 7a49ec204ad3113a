/*
 * Turns AppsFlyer conversion data into channel flags, stored preferences and test events. `start`
 * registers a listener whose success callback passes the data into `onConversionData`. That method
 * writes shared state in `AppContextHolder`, `CountryFlags` and `Prefs`. While `EVENT_F` is not
 * yet recorded, it also logs "f0" and "f1" events. Each instance also serves as an FCM token
 * completion listener and as a window-insets listener that pads a view.
 */
package app.attribution

import android.app.Application
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.device.AdIdCache
import app.ads3.AdEventType
import app.ads3.AdFeatureFlags
import app.ads3.AppContextHolder
import app.billing.CountryFlags
import app.billing.DeepLinkTracker
import common.AppScope
import app.billing.Prefs
import app.core.AdUtils
import com.peldevo.web.smart.browser.BaseApplication
import app.notify.ScriptInjector
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.peldevo.web.smart.browser.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayList
import kotlin.Pair
import kotlin.math.roundToInt
import kotlin.text.contains
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttributionHandler(val kind: Int) : OnApplyWindowInsetsListener, OnCompleteListener<String> {

    companion object {
        @JvmStatic
        fun onConversionData(map: Map<String, Any?>) {
            AppContextHolder.conversionStatus = 1

            val status = map["af_status"]
            // Only a status equal to the string "Organic" counts as organic, so a missing status
            // or one of another type is treated as non-organic.
            val cond1 = (status == "Organic")

            // Organic installs get an empty media source, as does a missing "media_source". Both
            // cases therefore make `isOrganicOrAppLovin` true below.
            val mediaSource =
                if (cond1) ""
                else map["media_source"]?.toString() ?: ""

            CountryFlags.mediaSource = mediaSource
            CountryFlags.hasConversionData = true

// 保存数据
            Prefs.putString(mediaSource, "data3")
// 渠道判断
            CountryFlags.isPreinstallChannel =
                mediaSource.contains("onedigitalturbine_int") ||
                        mediaSource.contains("aura_int")

            CountryFlags.isOrganicOrAppLovin =
                mediaSource.isEmpty() ||
                        mediaSource.contains("applovin_int")

            CountryFlags.isAppLovin =
                mediaSource.contains("applovin_int")

// 未记录 EVENT_F 时，上报耗时分档（秒）
            if (!AdFeatureFlags.eventRecorder.value.hasEvent(AdEventType.EVENT_F)) {

                // Elapsed seconds are measured from `AdFeatureFlags.startTimeMillis`, using the
                // wall clock at the moment the conversion data arrives.
                val seconds =
                    (System.currentTimeMillis() -
                            AdFeatureFlags.startTimeMillis) / 1000.0
                var installedAt =
                    seconds.roundToInt()

                // 向下取档，最高 60，不足 5 保持原值
                installedAt = when {
                    // The value is rounded down to the nearest bucket. For example, 47.6 s rounds
                    // to 48 and becomes 40; 3.2 s rounds to 3 and stays 3; anything of 60 or more
                    // becomes 60.
                    installedAt >= 60 -> 60
                    installedAt >= 50 -> 50
                    installedAt >= 40 -> 40
                    installedAt >= 30 -> 30
                    installedAt >= 25 -> 25
                    installedAt >= 20 -> 20
                    installedAt >= 15 -> 15
                    installedAt >= 10 -> 10
                    installedAt >= 5 -> 5
                    else -> installedAt
                }
// f0
                run {
                    val args = ArrayList<Pair<String, String>>()
                    args.add(Pair("a", mediaSource))
                    args.add(Pair("b", installedAt.toString()))

                    AdUtils.logAdTest("f0", args)
                }

// f1
                run {
                    val args1 = ArrayList<Pair<String, String>>()
                    args1.add(Pair("a", mediaSource))

                    // ===== 安装来源包名 =====
                    val ctx = AppContextHolder.getContext()
                    // With no context, "f1" is logged with only the media source.
                    if (ctx != null) {
                        // A null installer name is logged as an empty string.
                        val referrerPkg =
                            ctx.packageManager
                                .getInstallerPackageName(ctx.packageName)

                        args1.add(Pair("b", referrerPkg ?: ""))
                    }


                    AdUtils.logAdTest("f1", args1)
                }

            }

            map.toString()

            // A missing key is stored as an empty string, which overwrites any value saved
            // earlier.
            val deepLink = map["af_dp"]?.toString() ?: ""
            val campaign = map["campaign"]?.toString() ?: ""
            val channel = map["af_channel"]?.toString() ?: ""

            Prefs.putString(deepLink, "KEY_DEEP_LINK_DP_VALUE")
            Prefs.putString(campaign, "KEY_DEEP_LINK_CAMPAIGN")
            Prefs.putString(channel, "KEY_DEEP_LINK_AF_CHANNEL")

            val completed =
                Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)
            // The advertising-ID check and the launch happen only while the completion flag is
            // false.
            if (!completed) {
                val afId = AdIdCache.loadAdId(BaseApplication.instance)
                if (!afId.isNullOrEmpty()) {
                    AppScope.scope.launch(Dispatchers.IO) {

                    }
                }
            }

        }

        /** Starts AppsFlyer with the listener that hands its conversion data to onConversionData; the Application calls it. */
        @JvmStatic
        fun start(application: Application) {
            val listener = object : AppsFlyerConversionListener {
                // Null data is passed on as an empty map, which yields a non-organic status with
                // an empty media source.
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) = onConversionData(data ?: emptyMap())
                override fun onConversionDataFail(error: String?) {}
                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {}
                override fun onAttributionFailure(error: String?) {}
            }
            // `init` must run before `start` so that the listener is registered when AppsFlyer
            // begins reporting.
            AppsFlyerLib.getInstance().init(application.getString(R.string.appsflyer_dev_key), listener, application)
            AppsFlyerLib.getInstance().start(application)
        }
    }

    /**
     * Only a successful task stores the token, in both `Prefs` and `ScriptInjector`; failures are
     * dropped.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val newToken = task.result
            Prefs.putString(newToken, "NEED_UP_FCM_TOKEN")
            ScriptInjector.saveToken(newToken)
        }
    }

    fun noop() {}

    /**
     * The top padding is set to the status-bar inset and the bottom padding to the navigation-bar
     * inset, while left and right padding are kept. When the top inset is 0, the padding is left
     * unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return try {
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (top > 0) {
                v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        } catch (e: Throwable) {
            e.printStackTrace()
            insets
        }
    }

}
