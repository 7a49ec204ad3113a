package app.download;

import app.analytics3.Analytics;
import app.billing.ScreenUtils;
import app.browser.menu.BrowserMenuAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action 0 runs the stored Function0. Action 1 launches WifiOnlyCheckAction and logs the continue
 * event. Any other value launches BrowserMenuAction.
 */
public final class DownloadCallback2 implements Function0 {
    public final int action;
    public final fb.x_2 $task;

    public DownloadCallback2(fb.x_2 objectRef, int i) {
        this.action = i;
        this.$task = objectRef;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ((Function0) this.$task.n).invoke();
                break;
            case 1:
                qb.H_2.w(ScreenUtils.scope, null, null, new WifiOnlyCheckAction(this.$task, null), 3);
                Analytics analytics = Analytics.instance;
                Analytics.logEvent2("Wifi_popup_continue");
                break;
            default:
                qb.H_2.w(ScreenUtils.scope, null, null, new BrowserMenuAction(this.$task, null), 3);
                break;
        }
        return Unit.a;
    }
}
