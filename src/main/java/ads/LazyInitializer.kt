/*
 * Maps an integer kind to a value that is built only when invoke is called, so one Function0 class
 * serves as many lazy providers. Each call reruns its branch and returns either a fresh object or
 * Unit after a side effect; any kind outside 0 to 28 gives a new HomeAdapter.
 */
package ads

import app.analytics3.Analytics
import android.os.Build
import adshow.BannerAd
import okhttp3.Dispatcher
import app.player.MediaScanner
import homelist.HomeAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import app.billing.Prefs
import app.ads3.ItemFactory
import app.ads3.LockHolder
import app.ads3.ToastLogger
import sdk.ApiInvocationHandler
import sdk.CollectSdkApi
import sdk.ConfigEntry
import sdk.ConfigStore
import sdk.IntervalConfig
import sdk.SdkConfig
import sdk.SdkDefaults
import sdk.SdkState
import app.browser.fragment.disableDialogFlagAfterDelay
import vip.VipAdapter
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class LazyInitializer(val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? =
    when (kind) {
      0 -> BannerAd(ToastLogger("YOUR_PUBLISHER_ID", ItemFactory.DEFAULT, LockHolder.DEFAULT), 11)
      1 -> Unit
      2 -> Unit
      3 -> {
        Analytics.logEvent("Kib_Wifi_popup_cancel")
        Unit
      }
      4 -> {
        Analytics.logEvent("Wifi_popup_cancel")
        Unit
      }
      5 -> VipAdapter()
      6 -> Unit
      7 -> Unit
      8 -> {
        // MainScope runs on the main dispatcher, and invoke returns Unit at once without waiting
        // for the delayed call.
        MainScope().launch { disableDialogFlagAfterDelay() }
        Unit
      }
      9 -> {
        Analytics.reportPending()
        Unit
      }
      10 -> {
        // The in-memory flag and the stored preference are both set before onRegisterReported is
        // called.
        Analytics.registerReported = true
        Prefs.put(true, "KEY_REGIST_REPORTED")
        Analytics.onRegisterReported()
        Unit
      }
      11 -> {
        Analytics.reportPending()
        Unit
      }
      12 -> {
        // A linked set keeps the order of MediaScanner.extensions and drops duplicates before the
        // exclusions are removed.
        val set = LinkedHashSet<String>()
        set.addAll(MediaScanner.extensions)
        val excluded = arrayOf(
          "3gp", "wmv", "mov", "m4v", "mkv", "psd", "ai", "dwg", "dxf", "dwt", "csv", "aac",
          "wav", "ape", "cda", "mid", "wma", "rm", "ogg", "flac"
        )
        // Matching is exact and case-sensitive: from mp4, mkv, MKV and mp3 the set keeps mp4, MKV
        // and mp3.
        set.removeAll(excluded)
        set
      }
      13 -> Unit
      // A null holder or a null value gives null; a value of another type would throw
      // ClassCastException.
      14 -> (SdkState.holder?.value as SdkConfig?)?.resolve()
      15 -> {
        val config = SdkState.holder?.value as SdkConfig?
        if (config != null && config.entries.containsKey("2")) config.entries["2"] as ConfigEntry? else null
      }
      // A missing stored string or malformed JSON gives null instead of throwing.
      16 -> ConfigStore.current.value?.json?.let { runCatching { JSONObject(it) }.getOrNull() }
      // Every call builds a separate client with its own Dispatcher, so request queues are not
      // shared between instances.
      17 ->
        OkHttpClient.Builder()
          .dispatcher(Dispatcher())
          .connectTimeout(10L, TimeUnit.SECONDS)
          .readTimeout(25L, TimeUnit.SECONDS)
          .writeTimeout(25L, TimeUnit.SECONDS)
          .build()
      18 -> com.google.gson.Gson()
      19 -> 0L
      20 -> {
        // From now on the interval is read from the SDK defaults
        IntervalConfig.intervalProvider = LazyInitializer(22)
        IntervalConfig.current
      }
      21 -> LinkedHashMap<Any?, Any?>()
      22 -> SdkDefaults.interval.toLong()
      // Every method called on the returned CollectSdkApi is dispatched to the
      // ApiInvocationHandler's invoke.
      23 ->
        Proxy.newProxyInstance(
          CollectSdkApi::class.java.classLoader,
          arrayOf(CollectSdkApi::class.java),
          ApiInvocationHandler()
        ) as CollectSdkApi
      24 -> com.google.gson.Gson()
      25 -> com.google.gson.Gson()
      26 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
      27 -> true
      28 -> {
        // Whether the device brand, stripped of whitespace, names Samsung
        val brand = Build.BRAND
        var compact = ""
        if (brand != null) {
          // All whitespace is removed, so a brand of " Sam sung " becomes Samsung and then
          // matches; a null brand stays empty and gives false.
          compact = brand.trim { it <= ' ' }.replace(Regex("\\s*"), "")
        }
        compact.trim { it <= ' ' }.lowercase(Locale.getDefault()).contains("samsung")
      }
      else -> HomeAdapter()
    }
}
