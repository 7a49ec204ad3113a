/*
 * ValueCallback that cleans a string result and starts a VideoFetchTask with it on
 * ScreenUtils.scope, together with the stored url and title. A null result or the text null
 * becomes null. Otherwise one leading and one trailing double quote are stripped, so "abc" in
 * quotes becomes abc.
 */
package app.webview;

import android.webkit.ValueCallback;

import app.billing.ScreenUtils;
import coroutines.CoroutineLauncher;
import kotlin.text.Regex;

public final class UrlTitleCallback implements ValueCallback {
    public final String title;
    public final String url;

    public UrlTitleCallback(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String replace = (str == null || "null".equals(str)) ? null : new Regex("^\"|\"$").replace(str, "");
        CoroutineLauncher.launch(ScreenUtils.scope, null, null, new VideoFetchTask(this.url, this.title, replace, null), 3);
    }
}
