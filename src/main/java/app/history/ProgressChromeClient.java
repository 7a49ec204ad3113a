/*
 * Web chrome client shared by two activities, with the kind naming which one it serves. Kind 0
 * drives NewsDetailActivity's progress bar. Any other kind drives WebActivity's bar, and kind 1
 * also copies page titles into WebActivity's title view. Both progress paths show the bar with the
 * current value below 100 and hide it at 100.
 */
package app.history;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.ui.binding.NewsDetailBinding;
import binding.WebActivityBinding;
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity;
import com.peldevo.web.smart.browser.ui.start.WebActivity;
import app.ui.BaseActivity;

public final class ProgressChromeClient extends WebChromeClient {
    public final int kind;
    public final BaseActivity this$0;

    public ProgressChromeClient(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.this$0 = baseActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        switch (this.kind) {
            case 0:
                ProgressBar progressBar = ((NewsDetailBinding) ((NewsDetailActivity) this.this$0).getBinding()).progress;
                if (progressBar != null) {
                    // Example: progress 40 sets the value to 40 and makes the bar VISIBLE (0).
                    // Progress 100 makes it GONE (8) without updating the value.
                    if (i < 100) {
                        progressBar.setProgress(i);
                        progressBar.setVisibility(0);
                    } else {
                        progressBar.setVisibility(8);
                    }
                }
                super.onProgressChanged(webView, i);
                return;
            default:
                WebActivity webActivity = (WebActivity) this.this$0;
                // A finishing WebActivity is skipped entirely, including the superclass call, so
                // no view work runs on a closing screen.
                if (!webActivity.isFinishing()) {
                    try {
                        ProgressBar progressBar2 = ((WebActivityBinding) webActivity.getBinding()).progress;
                        if (progressBar2 != null) {
                            if (i < 100) {
                                progressBar2.setProgress(i);
                                progressBar2.setVisibility(0);
                            } else {
                                progressBar2.setVisibility(8);
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    super.onProgressChanged(webView, i);
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String str) {
        // Only kind 1 is matched here, so kind 0 and any kind above 1 just use the default title
        // handling.
        switch (this.kind) {
            case 1:
                super.onReceivedTitle(webView, str);
                WebActivity webActivity = (WebActivity) this.this$0;
                // A title is shown only when titles are enabled, the title is non-empty, and it
                // does not start with data:text/html. The last check keeps inline HTML data URLs
                // out of the title bar.
                if (!webActivity.isFinishing() && webActivity.titleEnabled && str != null && str.length() != 0 && !kotlin.text.StringsKt.startsWith(str, "data:text/html", false)) {
                    ((WebActivityBinding) webActivity.getBinding()).title.setText(str);
                    return;
                }
                return;
            default:
                super.onReceivedTitle(webView, str);
                return;
        }
    }
}
