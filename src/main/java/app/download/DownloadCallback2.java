/*
 * Zero-argument callback whose action code picks what runs. Code 0 invokes the Function0 held in
 * the shared reference. Code 1 passes a WifiOnlyCheckAction to qb.H_2.w and logs
 * Wifi_popup_continue. Any other code passes a BrowserMenuAction instead.
 */
package app.download;

import app.analytics3.Analytics;
import app.billing.ScreenUtils;
import app.browser.menu.BrowserMenuAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DownloadCallback2 implements Function0 {
    public final int action;
    public final kotlin.jvm.internal.Ref.ObjectRef $task;

    public DownloadCallback2(kotlin.jvm.internal.Ref.ObjectRef objectRef, int i) {
        this.action = i;
        this.$task = objectRef;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ((Function0) this.$task.element).invoke();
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
