package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.analytics3.DownloadRecord;
import app.billing.Prefs;
import app.core.AdUtils;
import app.download2.DownloadUtils;
import app.search.filter.UrlRule;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadStartTask extends Wa.h_2 implements Function2 {
    public final String $name;
    public final String $url;
    public final UrlRule $urlRule;
    public final boolean $scanMedia;

    public DownloadStartTask(String str, String str2, UrlRule urlRule, boolean z, Ua.e_2 continuation) {
        super(2, continuation);
        this.$name = str;
        this.$url = str2;
        this.$urlRule = urlRule;
        this.$scanMedia = z;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((DownloadStartTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new DownloadStartTask(this.$name, this.$url, this.$urlRule, this.$scanMedia, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        boolean wifiOnly = Prefs.wifiOnly;
        // Writes false to KEY_DOWNLOAD_WIFI_ONLY before startDownloadTask, so the preference is
        // already off when the task starts.
        Prefs.put(Boolean.FALSE, "KEY_DOWNLOAD_WIFI_ONLY");
        DownloadUtils downloadUtils = DownloadService.downloadManager;
        DownloadUtils.startDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia);
        // Unlike StartWifiDownloadTask, this sends the DownloadRecord event whether or not
        // scanMedia is set.
        LiveEventBus.get(DownloadRecord.class.getName()).post(new DownloadRecord(this.$name, this.$url));
        return Unit.a;
    }
}
