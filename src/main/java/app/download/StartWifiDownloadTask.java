package app.download;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.analytics3.DownloadRecord;
import app.core.AdUtils;
import app.download2.DownloadUtils;
import app.search.filter.UrlRule;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts a download and leaves the wifi-only preference as it is, unlike DownloadStartTask.
 */
public final class StartWifiDownloadTask extends Wa.h_2 implements Function2 {
    public final String $name;
    public final String $url;
    public final UrlRule $urlRule;
    public final boolean $scanMedia;

    public StartWifiDownloadTask(String str, String str2, UrlRule urlRule, boolean z, Ua.e_2 continuation) {
        super(2, continuation);
        this.$name = str;
        this.$url = str2;
        this.$urlRule = urlRule;
        this.$scanMedia = z;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((StartWifiDownloadTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new StartWifiDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        DownloadUtils downloadUtils = DownloadService.downloadManager;
        DownloadUtils.startDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia);
        // The DownloadRecord event is sent only when scanMedia is true, and only after
        // startDownloadTask returns.
        if (this.$scanMedia) {
            LiveEventBus.get(DownloadRecord.class.getName()).post(new DownloadRecord(this.$name, this.$url));
        }
        return Unit.a;
    }
}
