/*
 * Chooses the app's language and applies it to an Android Context. On the first call,
 * resolveLocale matches currentLocale's language against languageTable, stores the matched key and
 * clears the first-run flag; later calls just read the stored key. The key is then turned into a
 * Locale, which wrapContext sets as the JVM default and applies to both a new configuration
 * context and the base resources. When AppHelper.prefsDisabled is set, nothing is stored and the
 * key always reads as "en".
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import app.billing.AppHelper
import java.util.Locale

object LanguageManager {

    /**
     * Insertion order matters: resolveLocale takes the first entry whose androidLocal or
     * uploadLocal equals the language, so "en", with an empty androidLocal, wins when the language
     * is empty.
     */
    val languageTable = LinkedHashMap<String, LanguageInfo>().apply {
        put("en",      LanguageInfo("en",      "English",   "en-US"))
        put("zh_CN",   LanguageInfo("zh_CN",   "简体中文",   "zh-CN",  androidLocal = "zh"))
        put("es",      LanguageInfo("es",      "Español",   "es-ES"))
        put("pt_br",   LanguageInfo("pt_br",   "Português", "pt-BR",  androidLocal = "pt", country = "BR"))
        put("id",      LanguageInfo("id",      "Indonesia", "id-ID",  androidLocal = "in"))
        put("jp",      LanguageInfo("jp",      "日本語",     "ja-JP",  androidLocal = "ja"))
        put("kr",      LanguageInfo("kr",      "한국어",     "ko-KR",  androidLocal = "ko"))
        put("arb",    LanguageInfo("arb",    "العربية",    "ar-SA",  androidLocal = "ar"))
        put("hi",      LanguageInfo("hi",      "हिन्दी",   "hi-IN"))
        put("bn",      LanguageInfo("bn",      "বাংলা",     "bn-BD"))
        put("ru",      LanguageInfo("ru",      "Русский",   "ru-RU"))
        put("tr",      LanguageInfo("tr",      "Türkçe",    "tr-TR"))
        put("it",      LanguageInfo("it",      "Italiano",  "it-IT"))
        put("de",      LanguageInfo("de",      "Deutsch",   "de-DE"))
        put("fr",      LanguageInfo("fr",      "Français",  "fr-FR"))
        put("tl",      LanguageInfo("tl",      "Filipino",  "fil-PH", androidLocal = "fil"))
        put("th",      LanguageInfo("th",      "ภาษาไทย",  "th-TH"))
        put("vn",      LanguageInfo("vn",      "Tiếng Việt","vi-VN",  androidLocal = "vi"))
    }

    /**
     * resolveLocale matches this locale's language code on the first run; its starting value is
     * English.
     */
    var currentLocale: Locale = Locale.ENGLISH

    /**
     * Falls back to "en" when preferences are disabled or hold no value. A stored "pt" is read as
     * "pt_br", the only Portuguese key in languageTable.
     */
    fun loadLanguageKey(): String {
        // Preferences are neither read nor written while they are disabled
        val stored = if (AppHelper.prefsDisabled) "en" else AppHelper.preferences.getString("KEY_LANGUAGE", "en") ?: "en"
        return if (stored == "pt") "pt_br" else stored
    }

    fun resolveLocale(): Locale {
        var useDeviceLocale = true
        if (!AppHelper.prefsDisabled) {
            // The first-run flag defaults to true, so a fresh install takes the matching branch.
            // With preferences disabled the flag stays true on every call, but the match is then
            // neither stored nor used, because loadLanguageKey returns "en".
            useDeviceLocale = AppHelper.preferences.getBoolean("KEY_FIRST_LANGUAGE", true)
        }
        val table = languageTable
        if (useDeviceLocale) {
            if (!AppHelper.prefsDisabled) {
                val editor = AppHelper.preferences.edit()
                editor.putBoolean("KEY_FIRST_LANGUAGE", false)
                editor.apply()
                editor.commit()
            }
            // Example: a language of "in" equals the androidLocal of key "id", so "id" is stored.
            // "ja" matches "jp" through its androidLocal. An unlisted language such as "xx" falls
            // back to "en".
            val matchedKey = table.entries
                .firstOrNull { (_, info) ->
                    currentLocale.language == info.androidLocal ||
                            currentLocale.language == info.uploadLocal
                }
                ?.key ?: "en"
            if (!AppHelper.prefsDisabled) {
                val editor = AppHelper.preferences.edit()
                editor.putString("KEY_LANGUAGE", matchedKey)
                editor.apply()
                editor.commit()
            }
        }
        val langKey = loadLanguageKey()
        // A key missing from the table yields Locale.ENGLISH.
        val info = table[langKey] ?: return Locale.ENGLISH
        // androidLocal plus country wins, then androidLocal alone, then the table key. So "pt_br"
        // gives Locale("pt", "BR"), "kr" gives Locale("ko"), and "en" gives Locale("en").
        return when {
            (info.androidLocal ?: "").isNotEmpty() && (info.country ?: "").isNotEmpty() ->
                Locale(info.androidLocal, info.country)
            (info.androidLocal ?: "").isNotEmpty() ->
                Locale(info.androidLocal)
            else ->
                Locale(info.uploadLocal)
        }
    }

    /**
     * Returns null for a null base. Calling this also runs resolveLocale, so on the first run it
     * writes the language preferences.
     */
    fun wrapContext(base: Context?): Context? {
        if (base == null) return null
        val targetLocale = resolveLocale()
        // Sets the process-wide default, so code reading Locale.getDefault() sees the chosen
        // language.
        Locale.setDefault(targetLocale)
        val resources = base.resources
        // The base configuration is copied before its locale is set, so this step leaves
        // base.resources.configuration unchanged.
        val config = Configuration(resources.configuration).apply { setLocale(targetLocale) }
        val wrapped = base.createConfigurationContext(config)
        // The base resources are also updated in place, so code that keeps using base rather than
        // the returned context still loads strings in the chosen locale.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        return wrapped
    }
}
