/*
 * Zero-argument callback that passes a new DownloadStartTask for its captured name, URL, UrlRule
 * and scanMedia flag to qb.H_2.w with ScreenUtils.scope, then logs Kib_Wifi_popup_continue.
 */
package app.download;

import app.analytics3.Analytics;
import app.billing.ScreenUtils;
import app.search.filter.UrlRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WifiPopupContinue implements Function0 {
    public final String $name;
    public final String $url;
    public final UrlRule $urlRule;
    public final boolean $scanMedia;

    public WifiPopupContinue(String str, String str2, UrlRule urlRule, boolean z) {
        this.$name = str;
        this.$url = str2;
        this.$urlRule = urlRule;
        this.$scanMedia = z;
    }

    @Override
    public final Object invoke() {
        // A new DownloadStartTask is built on every call, so each call submits its own task.
        qb.H_2.w(ScreenUtils.scope, null, null, new DownloadStartTask(this.$name, this.$url, this.$urlRule, this.$scanMedia, null), 3);
        Analytics.instance.logEvent2("Kib_Wifi_popup_continue");
        return Unit.INSTANCE;
    }
}
