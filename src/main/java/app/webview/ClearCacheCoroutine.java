/*
 * Coroutine body that empties VideoSniffer.videos and then announces the change for a URL. invoke
 * makes a fresh copy through create and runs it at once; invokeSuspend never suspends and always
 * returns Unit. After clearing the shared collection, it posts a UrlRecord holding the URL and a
 * null second value on the lock named after UrlRecord. It then posts a ClearEvent on the lock
 * named after ClearEvent. The collection is emptied before either post is made.
 */
package app.webview;

import app.analytics3.ClearEvent;
import app.analytics3.UrlRecord;
import kotlin.coroutines.Continuation;
import app.core.AdUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearCacheCoroutine extends SuspendLambda implements Function2 {
    public final String url;

    public ClearCacheCoroutine(String url, Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((ClearCacheCoroutine) create(coroutineScope2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCacheCoroutine(this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        VideoSniffer videoSniffer = VideoSniffer.instance;
        VideoSniffer.videos.clear();
        AdUtils.getNamedLock(UrlRecord.class.getName()).post(new UrlRecord(this.url, null));
        AdUtils.getNamedLock(ClearEvent.class.getName()).post(new ClearEvent());
        return Unit.INSTANCE;
    }
}
