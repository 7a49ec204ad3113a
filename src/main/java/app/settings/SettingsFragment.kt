package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.analytics3.Analytics
import app.download.ShareLinkHandler
import app.locale.LanguageManager
import app.sync.SyncManager
import app.ui.BottomSheetBindingFragment
import app.ui.binding.ConsentLayoutBinding
import app.billing.DefaultBrowserHelper
import app.billing.SearchEngines
import ads.AdController
import com.peldevo.web.smart.browser.R

/**
 * A settings bottom sheet. initViews fills in the current values for link detection, language,
 * search engine and account, and wires each row's tap to a dialog, an activity or a system screen.
 * The language and search engine dialogs update the shown value and send a global broadcast when a
 * choice is accepted. refreshAccountInfo runs at the end of initViews and again in each onResume.
 * onResume also hides the set-default row once the app is the default browser.
 */
class SettingsFragment : BottomSheetBindingFragment<ConsentLayoutBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConsentLayoutBinding {
        // The container is ignored; the view is inflated with no parent and not attached.
        return ConsentLayoutBinding.inflate(inflater, null, false)
    }

    override fun onBindingReady() { }

    override fun initViews() {
        Analytics.logEvent2("Kib_Me_pg_enter")
        // The GDPR rows are only forced visible when this test flag is set, and the same flag goes
        // to the consent helper as local.
        val showGdpr = Prefs.getBoolean("TEST_JUST_SHOW_GDPR", false)
        if (showGdpr) {
            binding.llCmp.visibility = View.VISIBLE
            binding.vCmp.visibility = View.VISIBLE
        }
        // Consent is only requested while the fragment has an activity.
        activity?.let {
            AdController.requestConsent(
                it, CaptureConsentHelper(
                this, local = showGdpr
            ))
        }

        binding.llCmp.clicks {
            Analytics.logEvent2(SettingsAd.CMP_AD_CLICK_STAT_EVENT_KEY)
            activity?.let {
                SettingsAd.showCmpAd(it)
            }
        }

        val isLinkDetectionVisible = ShareLinkHandler.isFeatureVisible()
        // The switch starts from ShareLinkHandler.isFeatureVisible(), but changes are written to
        // the auto download detection pref.
        binding.swLinkDetection.isChecked = isLinkDetectionVisible

        // The listener is attached after the starting state is set, so setting that state writes
        // nothing to Prefs.
        binding.swLinkDetection.setOnCheckedChangeListener { _, checked ->
            Prefs.setBoolean(
                Prefs.KEY_ENABLE_AUTO_DOWNLOAD_DETECTION,
                checked
            )
        }

        binding.llLinkDetection.clicks {
            // Toggling the switch fires the listener above, so a row tap also saves the new value.
            binding.swLinkDetection.isChecked = !binding.swLinkDetection.isChecked
        }

        binding.clPay.clicks {
            ActivityHelper.launchActivity(SubscriptionActivity::class.java)
        }

        val languageKey = LanguageManager.loadLanguageKey()
        // A key missing from the table leaves the language value empty.
        val displayName =  LanguageManager.languageTable[languageKey]?.displayName ?: ""
        binding.tvLanguageValue.text = displayName
        val defaultEngine = SearchEngines.getCurrentEngine()
        binding.ivProviderEngine.setImageResource(defaultEngine.iconRes)
        val engine = SearchEngines.getCurrentEngine()
        binding.tvProviderEngineName.text = engine.name
        binding.llSearchEngine.clicks {
            // The event name appends the name of the engine that was current when initViews ran,
            // because engine is captured then, not the newly chosen one.
            SearchEngineSelectDialog(acceptCallback = { engineType ->
                binding.tvProviderEngineName.text = engineType.name
                binding.ivProviderEngine.setImageResource(engineType.iconRes)
                Analytics.logEvent2(Analytics.ME_PG_Search_Engine_SWITCH_N_RETURN.name + engine.name)
                BroadcastUtil.sendGlobalBroadcast(
                    ListAction.ACTION_SEARCH_ENGINE_CHANGED,
                    elStringExample="search_engine",
                    elStringExample3=engineType.name
                )
            }).apply {
                // The popup-enter event is logged before the dialog is shown.
                Analytics.logEvent2(Analytics.ME_PG_Search_Engine_POPUP_ENTER_ME.name)
            }.show(this@SettingsFragment)
        }

        binding.llLanguage.clicks {
            // These parameters shadow the outer displayName and languageKey, and the broadcast
            // carries the display name rather than the key.
            LanguageSelectDialog(acceptCallback = { displayName:String, languageKey:String ->
                binding.tvLanguageValue.text = displayName
                BroadcastUtil.sendGlobalBroadcast(
                    ListAction.ACTION_LANGUAGE_CHANGED,
                    elStringExample="language",
                    elStringExample3=displayName
                )
                RandomEvent.enterDumpPage("language_selected")
            }
            ).show(this)
        }

        binding.llSetDefault.clicks {
            Analytics.logEvent2(Analytics.ANALYTICS__MET_DEFAULT_CLICK.name)
            DefaultBrowserHelper.openDefaultSettings(
                requireContext(),
                entrance = DefaultBrowserHelper.CHANNEL_FROM_SETTING
            )
        }

        binding.llProvider.clicks {
            activity?.let {
                AppDialogs.showProviderDialog(it)
            }
        }

        binding.llClearCache.clicks {
            activity?.let {
                AppDialogs.clearAllCache(it) {
                    ToastUtil.showToast(R.string.clear_cache_success)
                }
            }
        }
        binding.llAbout.clicks {
            activity?.let {
                AppDialogs.showAboutAppDialog(it)
            }

        }

        binding.btnCancel.clicks { dismissAllowingStateLoss() }

        binding.llFeedback.clicks {
            ScoreDialog().show(this)
        }

        binding.llAccount.clicks {
            // The account screen opens only when this config flag is true; otherwise the tap does
            // nothing.
            if ( PrivacyConfigManager.getBool(
                    PrivacyConfigManager.Param.fsPpctrl__aACStart)
            ) {
                ActivityHelper.launchActivity(
                    ThirdPartyAccountActivity::class.java)
            }
        }
        refreshAccountInfo()
    }

    fun refreshAccountInfo() {
        // Without response data the account views keep whatever they already show.
        val accountBean = SyncManager.enterResponseData ?: return
        // An id of -1 hides the ID line entirely, while userType 0 below still shows the ID with
        // the default name and photo.
        if (accountBean.id == -1L) {
            // 游客模式：显示默认信息
            binding.tvAccountId.visibility = View.GONE
            binding.tvAccountName.setText(R.string.experience_user)
            binding.ivAccountPhoto.setImageResource(R.mipmap.ic_user)
        } else {
            val loginId = "ID:" + accountBean.id.toString()
            binding.tvAccountId.text = loginId
            binding.tvAccountId.visibility = View.VISIBLE

            // 登录模式：显示昵称和头像
            val userType = accountBean.userType
            if (userType == 0) {
                // 如果是游客类型（userType == 0），显示默认头像和文本
                binding.tvAccountName.setText(R.string.experience_user)
                binding.ivAccountPhoto.setImageResource(R.mipmap.ic_user)
            } else {
                // 如果不是游客类型，显示真实的昵称和照片
                binding.tvAccountName.text = accountBean.thirdAccountName // 使用真实的账户名称

                val photoUrl = accountBean.thirdAccountPhoto // 使用真实的头像 URL
                // A null URL leaves the current image, an empty one shows the default icon, and
                // any other value is loaded by Glide.
                if (photoUrl != null) {
                    if (photoUrl.isEmpty()) {
                        binding.ivAccountPhoto.setImageResource(R.mipmap.ic_user)
                    } else {
                        Glide.with(binding.ivAccountPhoto)
                            .load(photoUrl)
                            .into(binding.ivAccountPhoto)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The set-default row and its divider are shown together, only while the app is not the
        // default browser.
        val isDefaultBrowser = DefaultBrowserHelper.isDefaultBrowser()
        binding.llSetDefault.visibility = if (!isDefaultBrowser) View.VISIBLE else View.GONE
        binding.vSetDefault.visibility = if (!isDefaultBrowser) View.VISIBLE else View.GONE
        // Refreshing on every resume picks up account changes made while the sheet was covered.
        refreshAccountInfo()
    }
}
