package app.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.billing.SearchEngine
import app.event.DataClearedEvent
import com.google.android.ump.UserMessagingPlatform
import com.jeremyliao.liveeventbus.LiveEventBus
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.peldevo.web.smart.browser.ui.vip.VipActivity

/*
 * The names the settings sheet (SettingsFragment) calls, on the program's own pieces: the key-value store, the
 * consent entry, the VIP and sign-in screens, the search engine and language pickers, the clear-data dialog.
 */

/** The key-value store (app.billing.Prefs). */
typealias Prefs = app.billing.Prefs

/** The VIP page. */
typealias SubscriptionActivity = VipActivity

/** The sign-in page of the account row. */
typealias ThirdPartyAccountActivity = LoginActivity

/** Shows the consent row when privacy options are needed (or local is set), once the consent check is done. */
fun CaptureConsentHelper(fragment: SettingsFragment, local: Boolean): () -> Unit =
    { app.camera.capture.CaptureConsentHelper(fragment, local).onStart() }

/** The consent row: the event it logs and the privacy options form it opens. */
object SettingsAd {
    const val CMP_AD_CLICK_STAT_EVENT_KEY = "Gdpr_show"

    fun showCmpAd(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
    }
}

/** Opens a screen of this app from the sheet's context. */
object ActivityHelper {
    fun launchActivity(activityClass: Class<*>) {
        val context: Context = BaseApplication.currentActivity ?: BaseApplication.getAppContext()
        val intent = Intent(context, activityClass)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The account row: the sign-in page for a guest (user type 0), else the sync page, as SettingsClickHandler 7 chooses. */
    @JvmName("launchAccountActivity")
    fun launchActivity(activityClass: Class<ThirdPartyAccountActivity>) =
        launchActivity(if (app.sync.SyncManager.userType == 0) activityClass else com.peldevo.web.smart.browser.ui.mine.login.SyncActivity::class.java)
}

/** Whether the account row may open the sign-in page: it may. */
object PrivacyConfigManager {
    enum class Param { fsPpctrl__aACStart }

    @Suppress("UNUSED_PARAMETER")
    fun getBool(param: Param): Boolean = true
}

/** The search engine picker: the choice is stored (SettingsClickHandler 4), then acceptCallback shows it. */
class SearchEngineSelectDialog(val acceptCallback: (SearchEngine) -> Unit) {
    fun show(host: SettingsFragment) {
        app.search2.GridSelectFragment().apply {
            onSelected = {
                SettingsClickHandler(host, 4).invoke(it)
                acceptCallback(it)
            }
        }.showSafely(host.parentFragmentManager)
    }
}

/** The language picker, which applies the chosen language itself (SettingsClickHandler 11). */
class LanguageSelectDialog(val acceptCallback: (String, String) -> Unit) {
    fun show(host: SettingsFragment) {
        SettingsClickHandler(host, 11).invoke(null)
    }
}

/** The actions the sheet announces to the rest of the app. */
object ListAction {
    const val ACTION_SEARCH_ENGINE_CHANGED = "com.peldevo.web.smart.browser.SEARCH_ENGINE_CHANGED"
    const val ACTION_LANGUAGE_CHANGED = "com.peldevo.web.smart.browser.LANGUAGE_CHANGED"
}

/** Announces an action within this app, with its two values. */
object BroadcastUtil {
    fun sendGlobalBroadcast(action: String, elStringExample: String?, elStringExample3: String?) {
        val context = BaseApplication.getAppContext()
        context.sendBroadcast(
            Intent(action).setPackage(context.packageName)
                .putExtra("elStringExample", elStringExample)
                .putExtra("elStringExample3", elStringExample3)
        )
    }
}

/** An analytics event of a page entered. */
object RandomEvent {
    fun enterDumpPage(name: String) {
        Analytics.logEvent2(name)
    }
}

/** The sheet's dialogs: the provider row (the default-browser guide), clearing data, and the about page. */
object AppDialogs {
    fun showProviderDialog(activity: FragmentActivity) {
        app.billing.DefaultBrowserHelper.showGuide(activity, activity.supportFragmentManager)
    }

    /** Shows the clear-data dialog; [onDone] runs once the checked data is cleared (the dialog's DataClearedEvent). */
    fun clearAllCache(activity: FragmentActivity, onDone: () -> Unit) {
        val dialog = ClearDataDialog()
        LiveEventBus.get<Any>(DataClearedEvent::class.java.name).observe(dialog) { onDone() }
        dialog.showSafely(activity.supportFragmentManager)
    }

    fun showAboutAppDialog(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, com.peldevo.web.smart.browser.ui.mine.AboutActivity::class.java))
    }
}

/** A short message. */
object ToastUtil {
    fun showToast(resId: Int) = app.billing.showToast(resId)
}

