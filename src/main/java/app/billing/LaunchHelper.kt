/*
 * Coordinates home-screen shortcut pinning, deferred deep-link handling, subscription and
 * deep-link dialogs, Google Play purchase verification, throttled purchase refreshes and a network
 * check, all through process-wide companion state. The flag "KEY_HAS_COMPLETED_DEEP_LINK" gates
 * every deep-link method. Once it is set, by showPayDialogIfNeeded or completeDeepLinkFlow,
 * processClipboardLink, handleDeferredDeepLink and registerDeepLinkListener return at once.
 * handleDeferredDeepLink must run before registerDeepLinkListener, because it creates the
 * preferences and listener that the latter registers. requestCount is shared by refreshPurchases,
 * which counts and caps calls, and scheduleRetry, which picks its delay from it.
 */
package app.billing

import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.Purchase
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.start.StartActivity
import com.peldevo.web.smart.browser.util.ShortcutObserver
import common.AppScope
import com.google.gson.JsonObject
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import app.analytics3.Analytics
import app.api.ApiClient
import app.device.AdIdCache
import app.settings.DeeplinkDialog
import app.ui.pay.PayDialogFragment
import app.ui.MessageDialog
import app.api.PaymentRequest
import ads.AdController

/**
 * Every member is in the companion, so its fields are shared across the whole process and only
 * getInstance synchronizes.
 */
internal class LaunchHelper {

    companion object {
        /**
         * Stays null until handleDeferredDeepLink loads it, and registerDeepLinkListener does
         * nothing while it is null.
         */
        var deepLinkPrefs: SharedPreferences? = null
        var prefsListener: DeepLinkPrefsListener? = null
        /**
         * Counts refresh attempts that passed the filters in refreshPurchases. A subscription
         * refresh resets it to zero, and scheduleRetry reads it to choose its delay.
         */
        private var requestCount = 0
        /**
         * Holds the elapsedRealtime of the last non-subscription, non-renew refresh call. Its
         * start value of 0 makes the first elapsed time large, so the first call is never
         * debounced.
         */
        private var lastRequestTime = 0L
        /**
         * One-shot switch consumed by runWithProgress. When set, the next call clears it and skips
         * both the dialog and the callback.
         */
        var skipNextDialog = false
        var payDialog: DeeplinkDialog? = null
        /**
         * While true, verifyPurchase drops new requests without calling their callback. The
         * failure path of the verification coroutine sets it back to false.
         */
        var verifyInFlight = false
        var pinShortcutFlag = false
        /**
         * Allows DeeplinkDialog to be attempted at most once per process, whether or not showing
         * it succeeds.
         */
        private var payDialogShown = false


        /**
         * 创建或更新主屏幕快捷方式。
         *
         * @param activity 发起创建请求的Activity。
         * @param url 快捷方式的目标URL。
         * @param name 快捷方式的显示名称。
         */
        fun createShortcut(activity: FragmentActivity, url: String?, name: String?) {
            // 检查URL和名称是否有效
            if (url.isNullOrEmpty() || name.isNullOrEmpty()) return

            // 请求固定快捷方式，isUpdateMode = false 表示添加新的
            requestPinShortcut(activity, url, name, false)
        }

        /**
         * 向系统请求固定一个快捷方式到主屏幕。
         * @param activity 发起请求的Activity
         * @param id 快捷方式的唯一ID
         * @param text 快捷方式的显示文本
         * @param isUpdateMode 是否是更新模式。true为更新，false为新增。
         * @return 如果请求成功发送，返回true。
         */
        fun requestPinShortcut(activity: ComponentActivity, id: String, text: String, isUpdateMode: Boolean): Boolean {
            // The result is whatever ShortcutManager.requestPinShortcut returns; false if the
            // launcher cannot pin or anything throws.
            return try {
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
                // On launchers without pin support nothing is registered or requested, so no
                // observer or receiver is added.
                if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported) {
                    return false
                }

                // Only update mode is tracked; plain add requests send no analytics event.
                if (isUpdateMode) {
                    Analytics.track("AB_icon_guide")
                }

                // 根据模式决定图标资源
                val iconRes = if (isUpdateMode) R.drawable.ic_webpage_popular else R.drawable.ic_webpage_default

                // The same id string is the shortcut id, the broadcast's EXTRA_SHORTCUT_ID and, in
                // add mode, the SHORTCUT_URL extra.
                val shortcutInfo = ShortcutInfo.Builder(activity, id)
                    .setShortLabel(text)
                    .setLongLabel(text)
                    .setIcon(Icon.createWithResource(activity, iconRes))
                    .setIntent(Intent(Intent.ACTION_MAIN).apply {
                        setClass(activity, StartActivity::class.java)
                        // In update mode the launch intent has no URL or name extras, so
                        // StartActivity opens without a target page.
                        if (!isUpdateMode) {
                            putExtra("SHORTCUT_URL", id)
                            putExtra("SHORTCUT_NAME", text)
                        }
                    })
                    .build()

                // 只在首次需要时注册广播接收器
                if (!AppBroadcastReceiver.isRegistered) {
                    // The flag is set before registration, so the receiver is registered once per
                    // process on the first request's context, even if that registration throws.
                    AppBroadcastReceiver.isRegistered = true
                    val intentFilter = IntentFilter("android.intent.action.CREATE_SHORTCUT")
                    AppBroadcastReceiver.receiverInstance = AppBroadcastReceiver(0)
                    registerReceiverCompat(activity, AppBroadcastReceiver.receiverInstance!!, intentFilter)
                }

                // 为Activity添加生命周期观察者
                activity.lifecycle.addObserver(ShortcutObserver(activity))

                // 快捷方式固定成功后由系统发送的广播
                val intent = Intent("android.intent.action.CREATE_SHORTCUT")
                    .putExtra(Intent.EXTRA_SHORTCUT_ID, id)

                // 通过shortcutManager请求固定快捷方式
                shortcutManager.requestPinShortcut(
                    shortcutInfo,
                    PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).intentSender
                )
            } catch (e: Throwable) {
                // 捕获所有可能的异常，防止应用崩溃
                false
            }
        }

        /**
         * 未完成深度链接流程且设备ID可用时，在后台启动深度链接处理。
         */
        fun processClipboardLink() {
            // Returns before reading the ad id once the deep-link flow is marked complete.
            if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return

            // The clipboard parse runs only when the cached id is non-empty; a null or empty id
            // means nothing is launched.
            AdIdCache.loadDudId(BaseApplication.getAppContext()).takeIf { !it.isNullOrEmpty() }?.let {
                AppScope.scope.launch(Dispatchers.IO) {
                    ClipboardParser.extractPurchaseLink()
                }
            }
        }

        /**
         * 弹出一个订阅弹框。
         * @param fragmentManager FragmentManager，用于显示 DialogFragment。
         * @param force 是否强制显示弹框，忽略距上次显示的23小时间隔。
         */
        fun showPayDialog(fragmentManager: FragmentManager, force: Boolean = false) {
            try {
                val lastShowTime = Prefs.getLong("SHOW_PAY_DIALOG_TIME", -1L)
                // Example: last shown at T, now T+22h, so the call is skipped; at T+23h it shows.
                // A value of -1 means no time is recorded. This method never writes
                // SHOW_PAY_DIALOG_TIME itself.
                if (force || lastShowTime == -1L || System.currentTimeMillis() - lastShowTime >= TimeUnit.HOURS.toMillis(23L)) {
                    // The coroutine starts on IO and immediately switches to Main, because the
                    // fragment transaction must run on the main thread.
                    MainScope().launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            // 在主线程显示对话框
                            PayDialogFragment().showSafely(fragmentManager)
                        }
                    }
                }
            } catch (e: Throwable) {
                // The trace string is built and discarded, so failures are silent to the caller.
                e.stackTraceToString()
            }
        }

        /**
         * 处理延迟深度链接。
         * 尝试从 SharedPreferences 中读取延迟深度链接。
         * @param context 应用的Context。
         */
        fun handleDeferredDeepLink(context: ContextWrapper) {
            // The completion check happens before the analytics event, so completed users send no
            // "Kib_ggDeepLink" event.
            if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return
            Analytics.track("Kib_ggDeepLink")
            var deeplink: String? = null
            try {
                // 初始化深度链接监听器，用于监听 SharedPreferences 的变化。
                if (prefsListener == null) {
                    prefsListener = DeepLinkPrefsListener()
                }
                // 懒加载 deepLinkPrefs。
                if (deepLinkPrefs == null) {
                    // Reads the deferred deep link from the private preference file
                    // "google.analytics.deferred.deeplink.prefs"; it is loaded once and kept in
                    // deepLinkPrefs.
                    deepLinkPrefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
                }
                // 尝试从 SharedPreferences 中获取深度链接。
                deepLinkPrefs?.getString("deeplink", "")?.let {
                    deeplink = it
                }

                // 如果没有获取到深度链接或已完成深度链接流程，则直接返回。
                if (deeplink.isNullOrEmpty()) return
                // The flag is checked again because it may have been set between the first check
                // and reading the link.
                if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return

                // 获取上次处理的GG深度链接，用于判断是否重复处理。
                val history = Prefs.getString("KEY_GOOGLE_DPLK", "")
                Analytics.track("Kib_realGGDDL", "history=${history},prefsDeeplink=${deeplink}")
                // 如果当前深度链接与上次处理的不同，则更新深度链接目标URI并跟踪事件
                if (history != deeplink) {
                    // Prefs.put takes the value first and the key second, so this stores the link
                    // under KEY_DEEP_LINK_TARGET_URI and marks the source as "GG".
                    Prefs.put(deeplink, "KEY_DEEP_LINK_TARGET_URI")
                    Prefs.put("GG", "KEY_DEEP_LINK_SOURCE")
                    val params = JsonObject()
                    params.addProperty("url", deeplink)
                    params.addProperty("scene", "noHistory")
                    params.addProperty("event", "web_page_view_tim")
                    Analytics.trackParams(params)
                    // Starts the clipboard parse only after the target URI is saved; it checks the
                    // completion flag and ad id again itself.
                    processClipboardLink()
                    // Recording the link last means the same link is skipped on later calls; if
                    // anything above throws, it is not recorded and will be retried.
                    Prefs.put(deeplink, "KEY_GOOGLE_DPLK")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * 注册深度链接监听器到 SharedPreferences。
         * 以便在深度链接参数更新时能够及时响应。
         */
        fun registerDeepLinkListener() {
            // 如果已完成深度链接流程，则不注册监听器。
            if (Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) return
            // The returned value is discarded; only the registration below has an effect.
            deepLinkPrefs?.getString("deeplink", "")
            try {
                // Does nothing if handleDeferredDeepLink has not yet created the listener and
                // loaded the preferences.
                prefsListener?.let { listener ->
                    deepLinkPrefs?.registerOnSharedPreferenceChangeListener(listener)
                }
            } catch (e: Throwable) {
                e.stackTraceToString()
                Analytics.track("Kib_OnSharedPreferenceChangeListener", "registerOnSharedPreferenceChangeListener error=${e.stackTraceToString()}")
            }
        }

        /**
         * 公共方法，返回 BillingManager 的单例实例。
         * 使用双重检查锁定确保线程安全。
         * @param context 应用的 Context，用于初始化 BillingManager。
         * @return BillingManager 的单例实例。
         */
        fun getInstance(context: Context) = BillingManager.instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads from both constructing a
            // BillingManager; the application context is passed so no activity is held.
            BillingManager.instance ?: BillingManager(context.applicationContext).also { BillingManager.instance = it }
        }

        /** runWithProgress (below) for blocks that return a value (the screens' kind-dispatched actions); the value is dropped. */
        @JvmName("runWithProgressAny")
        fun runWithProgress(fragmentManager: FragmentManager, isLoading: Boolean, onDismiss: () -> Any?) =
            runWithProgress(fragmentManager, isLoading, fun() { onDismiss() })

        /**
         * 执行任务，可选择先显示加载弹框
         * @param fragmentManager FragmentManager
         * @param isLoading 是否显示加载弹框
         * @param onDismiss 需要执行的回调
         */
        fun runWithProgress(
            fragmentManager: FragmentManager,
            isLoading: Boolean,
            onDismiss: () -> Unit
        ) {
            // A pending skip returns before isLoading is checked, so onDismiss is never run for
            // this call.
            if (skipNextDialog) {
                // 如果跳过弹框，直接重置标志并返回。
                skipNextDialog = false
                return
            }

            // The ObjectRef lets the launched coroutine reach the dialog created in this branch.
            val dialogRef = Ref.ObjectRef<MessageDialog?>()

            if (isLoading) {
                // 如果需要显示加载动画，则创建一个 MessageDialog 并显示。
                val dialog = MessageDialog().apply {
                    isErrorState = false
                }
                dialogRef.element = dialog
                // 显示弹框并处理可能出现的异常。
                runCatching {
                    // If showing throws, the error is swallowed and the callback still runs below.
                    dialog.showSafely(fragmentManager)
                }

                // The ad flag is true when the loading dialog path is taken and false on the
                // direct path, so every non-skipped call overwrites it.
                AdController.adEnabledFlag = true
                // 启动协程执行回调并关闭弹框。
                MainScope().launch {
                    // MainScope runs on the main thread, so onDismiss runs after this method
                    // returns, and the dialog is dismissed only once it finishes.
                    onDismiss()
                    dialogRef.element?.dismissAllowingStateLoss()
                }
            } else {
                AdController.adEnabledFlag = false
                // Without a dialog the callback runs synchronously on the caller's thread.
                onDismiss()
            }
        }

        /**
         * 校验购买订单
         * @param purchase Google Play返回的Purchase对象
         * @param sourceId 订单来源标识
         * @param callback 校验结果回调
         */
        @JvmStatic
        fun verifyPurchase(
            purchase: Purchase,
            sourceId: Int,
            callback: ResultCallback
        ) {
            // 1. 创建支付请求对象并设置订单信息
            val request = PaymentRequest().apply {
                goodsId = purchase.products.first()  // 商品SKU ID
                val json = JSONObject(purchase.originalJson)
                // The token is taken from "token" if present, otherwise from "purchaseToken",
                // otherwise an empty string.
                setPayToken(json.optString("token", json.optString("purchaseToken")))  // 支付凭证
                // An empty orderId becomes null rather than an empty string.
                setOrderId(json.optString("orderId").takeIf { it.isNotEmpty() })  // 订单号
                setResumePay(sourceId)  // 续费标识
                resetBizData()
            }

            // 2. 检查是否已有校验进行中
            if (!verifyInFlight) {
                verifyInFlight = true

                // The request is saved to preferences before the network call starts.
                Prefs.put(request, "VERIFY_REQ")
                // 3. 启动协程进行校验
                AppScope.scope.launch(Dispatchers.IO) {
                    runCatching {
                        // Each response the flow emits is delivered to the callback on Main,
                        // together with the request that produced it.
                        ApiClient.service().checkGooglePay(request)
                            .flowOn(Dispatchers.IO)
                            .collect { response ->
                                withContext(Dispatchers.Main) {
                                    callback.invoke(response, request)
                                }
                            }
                    }.exceptionOrNull()?.let { e ->
                        // 4. 校验失败时重置标志并在主线程回调
                        verifyInFlight = false

                        this.javaClass.simpleName
                        e.stackTraceToString()
                        withContext(Dispatchers.Main) {
                            // A null response tells the callback that verification failed, and the
                            // flag is already cleared so a new attempt can start.
                            callback.invoke(null, request)
                        }
                    }
                }
            }
        }

        /**
         * 刷新购买信息。
         * 启动协程在后台刷新购买信息。
         * @param isSubscription 刷新购买列表时是否显示加载动画
         * @param isRenew 刷新成功显示购买弹出层
         * @param force 是否强制刷新，默认为 false
         */
        fun refreshPurchases(
            isSubscription: Boolean = false,
            isRenew: Boolean = false,
            force: Boolean = false
        ) {
            // 防抖处理：非订阅、非续费刷新时，如果在 6 秒内重复触发，直接忽略
            if (!isSubscription && !isRenew) {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastRequestTime
                lastRequestTime = now
                // Example: calls at 10000 ms and 13000 ms give elapsed 3000, which is inside
                // 1..5999, so the second call is dropped. Because lastRequestTime updates even on
                // dropped calls, steady calls every 3 s are all dropped. Elapsed 0 (same
                // millisecond) passes.
                if (elapsed in 1 until 6000) return
            }

            // A subscription refresh resets the cap before it is checked, so it always passes.
            if (isSubscription) requestCount = 0
            // 次数限制：非强制刷新时，如果请求次数超过 15 次，忽略
            if (!force && requestCount > 15) return

            // The counter also grows on forced calls. Starting from 0, sixteen unforced calls pass
            // (count 15 is not above 15), and the seventeenth is dropped.
            requestCount++
            AppScope.scope.launch(Dispatchers.IO) {
                // Runs on IO through the BillingManager singleton built from the application
                // context.
                getInstance(BaseApplication.getAppContext()).refreshPurchases(force, isSubscription)
            }
        }

        /**
         * 执行延迟重试逻辑。
         * 根据请求次数决定延迟多久后重新调用 refreshPurchases。
         * @param isSubscription 刷新购买列表时是否显示加载动画
         * @param isRenew 刷新成功显示购买弹出层
         */
        @JvmStatic
        fun scheduleRetry(isSubscription: Boolean, isRenew: Boolean) {
            // 如果已订阅，不再重试
            if (isSubscription) return

            // 根据请求次数决定延迟时间
            val delayMs = when {
                // 请求次数少于 4 次时使用较短的延迟时间（3 秒）。
                requestCount < 4 -> 3_000L
                // 否则使用较长的延迟时间（5 秒）。
                else -> 5_000L
            }
            AppScope.scope.launch(Dispatchers.IO) {
                // Example: with requestCount 3 the wait is 3000 ms; from 4 upward it is 5000 ms.
                delay(delayMs)
                // The retry always passes isSubscription as false, so it is subject to the
                // debounce and the count cap.
                refreshPurchases(isRenew = isRenew)
            }
        }

        /**
         * 显示深度链接弹框。
         * 弹框正在显示时直接返回 true；否则在满足条件时创建并显示弹框。
         * @param fragmentManager 用于显示弹框的 FragmentManager。
         * @param onDismiss 弹框关闭时的回调。
         * @return 弹框是否正在显示或已成功显示。
         */
        fun showPayDialogIfNeeded(fragmentManager: FragmentManager, onDismiss: () -> Unit): Boolean {
            // A dialog that is still visible counts as success, so nothing new is created.
            payDialog?.takeIf { it.dialog?.isShowing == true }?.let { return true }
            // Only a positive stored value allows the dialog; a missing value gives -1, which
            // blocks it.
            val luckNumber = Prefs.getInt("lkisdililjdfgssdguiuuf", -1)

            if (!payDialogShown && luckNumber > 0) {
                payDialogShown = true
                // The completion flag is set before the dialog is shown, so later deep-link calls
                // return early even if showing fails.
                Prefs.put(true, "KEY_HAS_COMPLETED_DEEP_LINK")

                return try {
                    payDialog?.takeIf { it.dialog?.isShowing == true }?.let { return true }
                    val dialog = DeeplinkDialog().apply {
                        this.onDismissCallback = onDismiss
                    }
                    payDialog = dialog
                    // The dialog is kept in payDialog so later calls can detect it is still
                    // showing.
                    dialog.showSafely(fragmentManager)
                    true
                } catch (e: Throwable) {
                    e.message
                    // On failure payDialogShown stays true, so the dialog is not attempted again
                    // in this process.
                    false
                }
            }

            return false
        }

        /**
         * 完成深度链接流程的处理。
         * 设置已完成深度链接流程的标志，并清除深度链接相关的SharedPreferences。
         */
        fun completeDeepLinkFlow() {
            // Any preference error is swallowed, which can leave the flag set with some keys not
            // removed.
            runCatching {
                // 设置已完成深度链接流程的标志
                Prefs.put(true, "KEY_HAS_COMPLETED_DEEP_LINK")
                // 清除深度链接相关的SharedPreferences
                Prefs.remove("KEY_DEEP_LINK_TARGET_URI")
                Prefs.remove("KEY_DEEP_LINK_SOURCE")
                Prefs.remove("KEY_DEEP_LINK_DP_VALUE")
                Prefs.remove("KEY_DEEP_LINK_CAMPAIGN")
            }
        }

        /**
         * 检查网络是否可用
         */
        fun isNetworkAvailable(context: Context?) = runCatching {
            // A null context falls back to the application context.
            val cm = context ?: BaseApplication.getAppContext()
            val connMgr = cm.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // With no active network the result is false without checking capabilities.
            val network = connMgr.activeNetwork ?: return@runCatching false
            val capabilities = connMgr.getNetworkCapabilities(network) ?: return@runCatching false

            // Both capabilities are required. For example, a Wi-Fi network that has INTERNET but
            // is not VALIDATED returns false.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }.getOrDefault(false) == true


        /** Set while a download's permission request is open, cleared a moment after the page resumes. */
        var dialogPending = false

        /**
         * Reports the same value as dialogPending.
         */
        val needsRefresh: Boolean get() = dialogPending

        fun addToHomeScreen(activity: FragmentActivity, url: String?, name: String?) = createShortcut(activity, url, name)

        /**
         * Calls runWithProgress under another name, so the skipNextDialog and adEnabledFlag rules
         * apply to every showAd call.
         */
        fun showAd(fragmentManager: FragmentManager, isLoading: Boolean, onDismiss: () -> Unit) =
            runWithProgress(fragmentManager, isLoading, onDismiss)

        /** showAd for blocks that return a value (the screens' kind-dispatched actions). */
        @JvmName("showAdAny")
        fun showAd(fragmentManager: FragmentManager, isLoading: Boolean, onDismiss: () -> Any?) =
            runWithProgress(fragmentManager, isLoading, onDismiss)
    }
}
