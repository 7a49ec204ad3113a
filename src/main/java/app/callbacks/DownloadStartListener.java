/*
 * Receives WebView download requests for a WebActivity. If the activity is still alive and the URL
 * passes the emptiness, absolute-URI and scheme checks, it hands a kind-0 DownloadTask and a
 * PermissionFallback to PermissionHelper.requestStoragePermission.
 */
package app.callbacks;

import android.webkit.DownloadListener;

import app.billing.PermissionHelper;
import app.common.PermissionFallback;
import app.ui.BaseActivity;

import com.peldevo.web.smart.browser.ui.start.WebActivity;

import java.net.URI;

import kotlin.text.StringsKt;

public final class DownloadStartListener implements DownloadListener {
    public final WebActivity activity;

    public DownloadStartListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        BaseActivity baseActivity = this.activity;
        // A destroyed or finishing host gets neither a permission request nor a download.
        if (baseActivity.isDestroyedOrFinishing()) {
            return;
        }
        // Null or empty URLs are dropped without any report.
        if (url != null && url.length() != 0) {
            try {
                // Relative URIs return early. A parse exception goes to Qa.b_2.b, and the scheme
                // check below still runs.
                if (!new URI(url).isAbsolute()) {
                    return;
                }
            } catch (Throwable throwable) {
                Qa.b_2.b(throwable);
            }
            if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)
                    && !StringsKt.startsWith(url, "data:", false) && !StringsKt.startsWith(url, "file:", false)) {
                return;
            }
            // Kind 0 makes the task start a background download on this WebActivity, with
            // contentLength carried in the userId slot.
            PermissionHelper.requestStoragePermission(baseActivity, new DownloadTask(baseActivity, url, contentLength, 0), new PermissionFallback(1));
        }
    }
}
