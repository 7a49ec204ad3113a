/*
 * Handles shared-preference changes: every change is logged to analytics with its key, and only a
 * change to the deeplink key is processed further. That string is saved as the deep-link target
 * with a fixed source marker, reported as a JSON analytics event, and finally copied to a second
 * key with null turned into an empty string. While the deep-link completion flag is unset, a
 * tracking coroutine is started on the IO dispatcher.
 */
package app.billing;

import android.content.SharedPreferences;

import com.peldevo.web.smart.browser.BaseApplication;

import com.google.gson.JsonObject;

import app.analytics3.Analytics;

import app.device.AdIdCache;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;


public final class DeepLinkPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        Analytics analytics = Analytics.instance;
        Analytics.logEventWithArg("Kib_OnSharedPreferenceChangeListener", "key=" + str);
        if ("deeplink".equals(str)) {
            String empty = "";
            // The "" default covers a missing key, so the analytics log shows an empty value
            // rather than null in that case.
            String stringOrNull = sharedPreferences.getString(str, "");
            Analytics.logEventWithArg("Kib_OnSharedPreferenceChangeListener", "deeplink=" + stringOrNull);
            Object initialized = Prefs.INSTANCE;
            Prefs.put(stringOrNull, "KEY_DEEP_LINK_TARGET_URI");
            Prefs.put("GG", "KEY_DEEP_LINK_SOURCE");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("url", stringOrNull);
            jsonObject.addProperty("scene", "listener");
            jsonObject.addProperty("event", "web_page_view_tim");
            Analytics.logJsonEvent(jsonObject);
            if (!Prefs.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)) {
                String cachedAppDud = AdIdCache.Companion.getCachedAppDud();
                BaseApplication application = BaseApplication.instance;
                String loadDudId = AdIdCache.Companion.loadDudId(BaseApplication.getContext());
                // A null or empty id, for example nothing stored yet, skips the launch.
                if (loadDudId != null && loadDudId.length() != 0) {
                    CoroutineLauncher.launch(ScreenUtils.scope, Dispatchers.getIO(), null, new DeepLinkTracker(2, null), 2);
                }
            }
            Prefs.put(stringOrNull != null ? stringOrNull : empty, "KEY_GOOGLE_DPLK");
        }
    }
}
