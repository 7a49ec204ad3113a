package app.download

import android.content.Intent
import app.billing.AppHelper
import app.billing.Prefs
import app.tabs2.TabManager
import app.ui.BottomSheetBindingFragment
import com.peldevo.web.smart.browser.ui.main.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ShareLinkHandler(val activity: MainActivity) {

    var hasPendingLink: Boolean = false
    var client: BottomSheetBindingFragment<*>? = null
        set(value) {
            // A non-null client gets this handler's callback. Setting null does not clear the
            // callback on the previous client.
            field = value
            if (value != null) {
                value.callbackHolder = this.callback
            }
            // Null is the prompt closing (BottomSheetBindingFragment.onDismiss): a later link may be offered.
            else NetworkUtils.isRunning = false
        }
    var text: String = ""
    val callback: ControllerVisibilityListener = ControllerVisibilityListener(this, 13)
    var timestamp: Long = 0

    fun handleIntent(intent: Intent?) {
        // Only ACTION_SEND with exactly "text/plain" is handled. Other shares are ignored.
        if (intent == null || intent.action != "android.intent.action.SEND" || intent.type != "text/plain") return
        val sharedText = intent.getStringExtra("android.intent.extra.TEXT") ?: return
        val urls = UrlExtractor.extractUrls(sharedText)
        if (urls.isEmpty()) return
        hasPendingLink = true
        // Only the first extracted URL is recorded and opened. The rest are ignored.
        val url = urls.first()
        UrlExtractor.recordUrl(url)
        TabManager.addWebTab(TabManager.nextTabId, url)
    }

    /**
     * The clipboard-link prompt's start, on the main screen's resume once the app has come to the front
     * ([active]): a link on the clipboard that was not offered before is offered once, a social app's link
     * with the app's name; the prompt's "show next time" box (qHAbAqRdqL) turned off stops it.
     */
    fun checkClipboard() {
        if (!active || !Prefs.getBoolean("qHAbAqRdqL", true)) return
        active = false
        val url = UrlExtractor.extractUrls(AppHelper.getClipboardText()?.toString() ?: "").firstOrNull() ?: return
        if (url == Prefs.getString("WQigHaQbHk", null)) return
        UrlExtractor.recordUrl(url)
        val site = socialSites.firstOrNull { url.contains(it, true) }
        MainScope().launch { if (site != null) runPairPoll(this@ShareLinkHandler, url, site) else runPoll(this@ShareLinkHandler, url) }
    }

    fun startTask(str: String) {
        // The flag is set before launching so the poll runners wait. launch returns at once, so
        // this catch only sees a failure to launch, not errors inside the dialog coroutine.
        NetworkUtils.isRunning = true
        try {
            MainScope().launch { DelayedConfirmDialog(this@ShareLinkHandler, str).show() }
        } catch (th: Throwable) {
            NetworkUtils.isRunning = false
        }
    }

    fun startPairTask(str: String, str2: String) {
        NetworkUtils.isRunning = true
        try {
            MainScope().launch { DelayedAppNameDialog(this@ShareLinkHandler, str, str2).show() }
        } catch (th: Throwable) {
            NetworkUtils.isRunning = false
        }
    }

    companion object {
        /** Set from the intent extra BSPRsyDeqn when MainActivity is opened without the user (MainActivity reads it). */
        @JvmField
        var openedPassively: Boolean = false

        @JvmField
        var active: Boolean = false

        /** Whether links that can be downloaded are looked for (the settings sheet's switch; on unless turned off). */
        @JvmStatic
        fun isFeatureVisible(): Boolean =
            app.billing.Prefs.getBoolean(app.billing.Prefs.KEY_ENABLE_AUTO_DOWNLOAD_DETECTION, true)

        @JvmField
        val blockedHosts: Array<String> = arrayOf("x.com", "twitter.com")

        @JvmField
        val socialSites: List<String> = listOf("Facebook", "TikTok", "Twitter", "Instagram")
    }
}
