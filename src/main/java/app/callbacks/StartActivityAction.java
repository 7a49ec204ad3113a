/*
 * Bundles StartActivity steps run from callbacks into one Function0, keyed by kind. Kinds 0 and 1
 * move on to the main screen. Kind 2 builds a ConsentHelper for the activity and returns it in
 * place of Unit. Kind 3 either runs the ad step or skips it when a guide is due. Kinds 4 and above
 * end loading, passing a label to finishLoading.
 */
package app.callbacks;

import app.billing.ConsentHelper;

import com.peldevo.web.smart.browser.BaseApplication;
import com.peldevo.web.smart.browser.ui.start.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartActivityAction implements Function0 {
    public final StartActivity activity;
    public final int kind;

    public StartActivityAction(StartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The label is ignored; this constructor always sets kind 3.
     */
    public StartActivityAction(StartActivity activity, String label) {
        this.kind = 3;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        StartActivity startActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // When no open ad is shown, it navigates to main if the application is ready;
                // otherwise it only sets hasNewNotifyIntent.
                if (!startActivity.tryShowOpenAd()) {
                    if (BaseApplication.isReady()) {
                        startActivity.navigateToMain();
                    } else {
                        startActivity.hasNewNotifyIntent = true;
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean finishing = startActivity.isFinishing();
                startActivity.navigateToMain();
                return Unit.INSTANCE;
            }
            case 2: {
                return new ConsentHelper(startActivity);
            }
            case 3: {
                // With no guide due, the ad is tried, and onAdClosed runs only if none shows and
                // none is pending. With a guide due, the flags are cleared and onAdClosed runs at
                // once.
                if (!startActivity.shouldShowGuide()) {
                    if (!startActivity.tryShowOpenAd() && !startActivity.pendingAdShow) {
                        startActivity.onAdClosed(false);
                    }
                } else {
                    startActivity.isPermissionPending = false;
                    startActivity.pendingAdShow = false;
                    startActivity.onAdClosed(false);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Kind 4 and the default kind differ only in the label given to finishLoading.
                startActivity.finishLoading("show3ProgressLoading-lifecyclescope");
                return Unit.INSTANCE;
            }
            default: {
                startActivity.finishLoading("lifecycleScope");
                return Unit.INSTANCE;
            }
        }
    }
}
