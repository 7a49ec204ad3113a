/*
 * Runs one of three follow-up actions on a BaseActivity, chosen by kind, casting the activity to
 * the matching class. Kinds 0 and 1 continue the StartActivity flow. Kind 0 clears the pending
 * permission and ad flags and closes the ad step at once. Kind 1 tries to show an open ad and
 * closes the ad step only when none is shown or pending. Any other kind reads text shared to
 * OpenSharingActivity, forwards to the main screen and finishes the sharing activity.
 */
package app.callbacks;

import app.download.ShareLinkHandler;
import app.ui.BaseActivity;
import app.download.UrlExtractor;

import com.peldevo.web.smart.browser.ui.start.OpenSharingActivity;
import com.peldevo.web.smart.browser.ui.start.StartActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StartActionRunner implements Function0<Unit> {
    public final BaseActivity target;
    public final int kind;

    public StartActionRunner(BaseActivity target, int kind) {
        // kind must match the runtime type of target, or invoke throws ClassCastException.
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        BaseActivity target = this.target;
        switch (this.kind) {
            case 0: {
                StartActivity startActivity = (StartActivity) target;
                // Both flags are cleared before onAdClosed, so it runs with no permission or ad
                // marked as pending.
                startActivity.isPermissionPending = false;
                startActivity.pendingAdShow = false;
                startActivity.onAdClosed(false);
                return Unit.INSTANCE;
            }
            case 1: {
                StartActivity startActivity = (StartActivity) target;
                // tryShowOpenAd always runs first, and onAdClosed follows only when it returns
                // false and pendingAdShow is false.
                if (!startActivity.tryShowOpenAd() && !startActivity.pendingAdShow) {
                    startActivity.onAdClosed(false);
                }
                return Unit.INSTANCE;
            }
            default: {
                OpenSharingActivity openSharingActivity = (OpenSharingActivity) target;
                String sharedText = openSharingActivity.getIntent().getStringExtra("android.intent.extra.TEXT");
                boolean active = ShareLinkHandler.active;
                // A missing extra becomes the empty string, so extractUrls gets non-null input.
                // firstOrNull yields null when no URL is found.
                String url = CollectionsKt.firstOrNull(UrlExtractor.extractUrls(sharedText == null ? "" : sharedText));
                if (url != null && url.length() != 0) {
                    OpenSharingActivity.forwardToMain(openSharingActivity);
                } else {
                    OpenSharingActivity.forwardToMain(openSharingActivity);
                }
                // The sharing activity finishes after forwarding, whatever the shared text held.
                openSharingActivity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
