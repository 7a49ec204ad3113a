/*
 * Turns clicks in the language dialog into actions chosen by actionId: 0 closes the dialog, 1 asks
 * for confirmation when the selection changed, and any other id applies the LanguageInfo passed
 * in. That path updates the app's locale, resets cached settings and launches ClearCacheJob on the
 * IO dispatcher, which ends in a restart. Returning Unit lets one instance serve as a click
 * listener or as the dialog's callback.
 */
package app.settings

import android.os.LocaleList
import androidx.lifecycle.lifecycleScope
import app.billing.AppHelper
import app.billing.Prefs
import app.browser.fragment.WebFragment
import app.locale.LanguageInfo
import app.locale.LanguageManager
import app.tabs2.TabManager
import app.ui.ConfirmCancelDialog
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickHandler(val owner: LanguageDialogFragment, val actionId: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (actionId) {
            0 -> {
                owner.dismissAllowingStateLoss()
            }
            1 -> {
                // selectedIndex follows the adapter's click callback; when it still equals the
                // adapter's selectedPosition nothing changed, so the dialog just closes.
                if (owner.selectedIndex != owner.adapter.value.selectedPosition) {
                    val activity = owner.activity
                    if (activity != null) {
                        ConfirmCancelDialog().apply {

                            setContent(
                                activity.getString(R.string.hint),
                                activity.getString(R.string.change_lang_message)
                            )
                            setButtonTexts(
                                activity.getString(R.string.cancel),
                                activity.getString(R.string.yes)
                            )

                            onConfirm = {
                                // 执行重启应用的逻辑
                                // The chosen language is applied through the dialog's callback (SettingsClickHandler 11), which clears and restarts as below.
                                owner.callback?.invoke(LanguageManager.languageTable.values.toList()[owner.selectedIndex]) ?: owner.lifecycleScope.launch(Dispatchers.IO) {
                                    ClearCacheJob(owner).execute()
                                }
                            }
                        }.show(activity.supportFragmentManager, "")
                    }
                } else owner.dismissAllowingStateLoss()
            }
            else -> {
                // Throws ClassCastException if p1 is not a LanguageInfo.
                val item = p1 as LanguageInfo
                val context = owner.context
                if (context != null) {
                    val lang = item.uploadLocal
                    // The language key is written before resolveLocale is called, and is skipped
                    // when AppHelper.readOnly is set.
                    if (!AppHelper.readOnly) {
                        val editor = AppHelper.preferences.edit()
                        editor.putString("KEY_LANGUAGE", lang)
                        editor.apply()
                        editor.commit()
                    }
                    val locale = LanguageManager.resolveLocale()
                    val resources =
                        context.applicationContext.resources
                    val metrics = resources.displayMetrics
                    val config = resources.configuration

                    // 设置新的 Locale
                    @Suppress("DEPRECATION")
                    config.locale = locale
                    // The locale goes into the deprecated field, the process default list and the
                    // configuration's list, then is pushed to the application resources so later
                    // string lookups use it.
                    val localeList = LocaleList(locale)
                    LocaleList.setDefault(localeList)
                    config.setLocales(localeList)
                    @Suppress("DEPRECATION")
                    resources.updateConfiguration(config, metrics)
                }
                // Runs even when the fragment has no context.
                TabManager.selectOrOpenTab(WebFragment::class.java, null)
                // 核心：通知 UI 更新
                Prefs.put(true, "UPDATE_CATEGORY")
                Prefs.put(true, "UPDATE_FOLDER_NAME")
                Prefs.remove("NEWS_LATEST_LIST")
                Prefs.remove("LAST_GET_POOL_TIME2")
                Prefs.remove("srtqjtdyjawsdadwejty")
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    ClearCacheJob(owner).execute()
                }
            }
        }
        return Unit
    }
}
