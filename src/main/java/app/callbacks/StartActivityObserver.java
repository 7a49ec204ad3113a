/*
 * Reacts to observed changes for a StartActivity by kind, without reading the value itself. No
 * branch acts while shouldShowGuide is true. Kind 0 and the default kind call onAdClosed(true)
 * when there is neither a pending URL nor a pending MainActivity deep link. Kind 0 also requires
 * BaseApplication.isReady and otherwise sets hasNewNotifyIntent. Kind 1 cancels the activity's
 * adJob.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.peldevo.web.smart.browser.BaseApplication;
import com.peldevo.web.smart.browser.ui.main.MainActivity;
import com.peldevo.web.smart.browser.ui.start.StartActivity;

import kotlinx.coroutines.Job;

public final class StartActivityObserver implements Observer<Object> {
    public final StartActivity activity;
    public final int kind;

    public StartActivityObserver(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        StartActivity startActivity = this.activity;
        switch (this.kind) {
            case 0: {
                BaseApplication application = BaseApplication.instance;
                if (!startActivity.shouldShowGuide()) {
                    if (!BaseApplication.isReady()) {
                        startActivity.hasNewNotifyIntent = true;
                    } else {
                        String pendingUrl = startActivity.pendingUrl;
                        // A pending URL or deep link keeps the ad step open here; an empty string
                        // counts as no URL.
                        if ((pendingUrl == null || pendingUrl.length() == 0) && !MainActivity.pendingDeepLink) {
                            startActivity.onAdClosed(true);
                        }
                    }
                }
                return;
            }
            case 1: {
                if (!startActivity.shouldShowGuide()) {
                    Job adJob = startActivity.adJob;
                    // A null adJob is skipped; otherwise the job is cancelled with no cause.
                    if (adJob != null) {
                        adJob.cancel(null);
                    }
                }
                return;
            }
            default: {
                // Same check as kind 0, but without waiting for BaseApplication.isReady.
                if (!startActivity.shouldShowGuide()) {
                    String pendingUrl = startActivity.pendingUrl;
                    if ((pendingUrl == null || pendingUrl.length() == 0) && !MainActivity.pendingDeepLink) {
                        startActivity.onAdClosed(true);
                    }
                }
                return;
            }
        }
    }
}
