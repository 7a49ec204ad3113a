/*
 * Coroutine body that stores false under KEY_DOWNLOAD_WIFI_ONLY, starts a download, and then
 * announces it by posting a DownloadRecord of name and URL on LiveEventBus. WifiPopupContinue
 * launches it. Unlike StartWifiDownloadTask, it writes the preference and posts the record whether
 * or not scanMedia is set.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.analytics3.DownloadRecord;
import app.billing.Prefs;
import app.core.AdUtils;
import app.download2.DownloadUtils;
import app.search.filter.UrlRule;
import com.peldevo.web.smart.browser.download.DownloadService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $name;
    public final String $url;
    public final UrlRule $urlRule;
    public final boolean $scanMedia;

    public DownloadStartTask(String str, String str2, UrlRule urlRule, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$name = str;
        this.$url = str2;
        this.$urlRule = urlRule;
        this.$scanMedia = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadStartTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadStartTask(this.$name, this.$url, this.$urlRule, this.$scanMedia, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean wifiOnly = Prefs.loaded;
        // The preference write happens before the download starts, so if Prefs.put throws, no task
        // is started.
        Prefs.put(Boolean.FALSE, "KEY_DOWNLOAD_WIFI_ONLY");
        DownloadUtils downloadUtils = DownloadService.downloadManager;
        DownloadUtils.startDownloadTask(this.$name, this.$url, this.$urlRule, this.$scanMedia);
        // The channel is keyed by the DownloadRecord class name, so only observers of that key
        // receive the record.
        LiveEventBus.get(DownloadRecord.class.getName()).post(new DownloadRecord(this.$name, this.$url));
        return Unit.INSTANCE;
    }
}
