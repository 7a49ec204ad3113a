/*
 * Maps each settings-screen action id to one handler: opening pages and dialogs, toggling link
 * detection, showing the privacy options form, and applying a search engine. Ids 10 and 11 chain
 * into other handlers: the search-engine grid forwards its choice to action 4, and the language
 * dialog gets a DialogClickHandler with id 2 as its callback. invoke returns Unit so instances fit
 * Function1 listener slots.
 */
package app.settings

import android.content.Intent
import app.ads.ActivityCallback
import app.ads3.AdEventType
import app.ads3.AnalyticsEvents
import app.ads3.ConsentManager
import app.ads3.PrivacyOptionsListener
import app.analytics3.Analytics
import app.analytics3.SearchEngineChangedEvent
import app.billing.DefaultBrowserHelper
import app.billing.Prefs
import app.billing.SearchEngine
import app.core.AdUtils
import app.search2.GridSelectFragment
import app.sync.SyncManager
import app.widget.ActivityUtils
import com.peldevo.web.smart.browser.ui.mine.AboutActivity
import com.peldevo.web.smart.browser.ui.mine.FeedbackActivity
import com.peldevo.web.smart.browser.ui.mine.login.LoginActivity
import com.peldevo.web.smart.browser.ui.mine.login.SyncActivity
import com.peldevo.web.smart.browser.ui.vip.VipActivity
import com.google.android.ump.UserMessagingPlatform

internal class SettingsClickHandler(val owner: SettingsFragment, val actionId: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                val activity = owner.activity

                if (activity != null) {
                    val callback = ActivityCallback(activity, 19)
                    val consentManager: ConsentManager = ConsentManager.getInstance(activity)
                    val isPrivacyOptionsRequired =
                        consentManager.isPrivacyOptionsRequired()
                    // When no privacy options are required the form is skipped and the callback
                    // gets -305 directly; otherwise an analytics event is logged before
                    // UserMessagingPlatform shows the form with a PrivacyOptionsListener.
                    if (!isPrivacyOptionsRequired) {
                        callback.onResult(-305)
                    }
                    else {
                        val eventFilter = AnalyticsEvents.eventFilter.value
                        val isEnabled = eventFilter.isEnabled(AdEventType.EVENT_C)
                        if (!isEnabled) {
                            AdUtils.logAdTest("c7", null)
                        }
                        Analytics.logEvent2("Gdpr_show")
                        ConsentManager.getInstance(activity)
                        val listener =
                            PrivacyOptionsListener(activity, callback)
                        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
                    }
                }
            }
            1 -> {
                owner.activity?.let { ActivityUtils.openPage(it) }
            }
            2 -> {
                ClearDataDialog().showSafely(owner.parentFragmentManager)
            }
            3 -> {
                owner.startActivity(Intent(owner.context, AboutActivity::class.java))
            }
            4 -> {
                owner.apply {
                    // p1 must be a SearchEngine; the icon and name update at once, the id is saved
                    // under KEY_CURRENT_SEARCH_ENGINE, and a SearchEngineChangedEvent is posted to
                    // the channel registered under that class name.
                    val selectedEngine = p1 as SearchEngine
                    binding.ivProviderEngine.setImageResource(selectedEngine.iconRes)
                    binding.tvProviderEngineName.text = selectedEngine.name
                    // 保存配置
                    Prefs.put(selectedEngine.id, "KEY_CURRENT_SEARCH_ENGINE")
                    AdUtils.register(SearchEngineChangedEvent::class.java.name).post(SearchEngineChangedEvent())
                }

            }

            5 -> {
                owner.dismissAllowingStateLoss()
            }

            6 -> {
                owner.requireContext().apply {
                    startActivity(Intent(this, FeedbackActivity::class.java))
                }
            }

            7 -> {
                owner.requireContext().apply {
                    // userType 0 opens the login screen; any other value opens sync.
                    if (SyncManager.userType == 0) {
                        startActivity(Intent(this, LoginActivity::class.java))
                    } else {
                        startActivity(Intent(this, SyncActivity::class.java))
                    }
                }
            }

            8 -> {
                // Flips the switch's checked state rather than writing a preference here.
                owner.binding.swLinkDetection.isChecked = !owner.binding.swLinkDetection.isChecked
            }

            9 -> {
                owner.activity?.let {
                    it.startActivity(
                        Intent(it, VipActivity::class.java).apply {
                            putExtra("VIP_FROM", 1)
                        })
                }
            }

            10 -> {
                GridSelectFragment().apply {
                    // A fresh handler with id 4 handles the choice, so the grid and direct action
                    // 4 share one path.
                    onSelected = { SettingsClickHandler(owner, 4).invoke(it) }
                }.showSafely(owner.parentFragmentManager)
            }

            11 -> {
                LanguageDialogFragment().apply {
                    // With this callback set, confirming in the dialog applies the language
                    // through DialogClickHandler's default branch instead of launching
                    // ClearCacheJob directly.
                    callback = DialogClickHandler(this, 2)
                }.showSafely(owner.parentFragmentManager)
            }

            else -> {
                // Any id not listed above, 12 or more or negative, shows the default-browser
                // guide.
                DefaultBrowserHelper.showGuide(owner.requireContext(), owner.parentFragmentManager)
            }
        }
        return Unit
    }

}
