/*
 * Coroutine body that starts a download through DownloadUtils.startDownloadTask with the captured
 * name, URL, UrlRule and scanMedia flag. Only when scanMedia is true does it then post a
 * DownloadRecord of name and URL on LiveEventBus. Unlike DownloadStartTask, it leaves the
 * KEY_DOWNLOAD_WIFI_ONLY preference untouched.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.analytics3.DownloadRecord;
import app.core.AdUtils;
import app.download2.DownloadUtils;
import app.search.filter.UrlRule;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartWifiDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $name;
    public final String $url;
    public final UrlRule $urlRule;
    public final boolean $scanMedia;

    public StartWifiDownloadTask(String str, String str2, UrlRule urlRule, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$name = str;
        this.$url = str2;
        this.$urlRule = urlRule;
        this.$scanMedia = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartWifiDownloadTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartWifiDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DownloadUtils downloadUtils = DownloadService.downloadManager;
        // The task is started before any event is posted, so observers of DownloadRecord only hear
        // of a download whose start call has returned.
        DownloadUtils.startDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia);
        // For a call with scanMedia false, the download still starts but no DownloadRecord is
        // posted.
        if (this.$scanMedia) {
            LiveEventBus.get(DownloadRecord.class.getName()).post(new DownloadRecord(this.$name, this.$url));
        }
        return Unit.INSTANCE;
    }
}
