/*
 * Coroutine body capturing a URL, a shared name reference, a UrlRule and a path. Each run checks
 * the resume value for failure, reads HlsDownloader.defaultFetcher and the current name, and
 * completes with Unit.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.search.filter.UrlRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrepareDownloadTask extends SuspendLambda implements Function2 {
    public final String $url;
    public final kotlin.jvm.internal.Ref.ObjectRef $name;
    public final UrlRule $rule;
    public final String $path;

    public PrepareDownloadTask(String str, kotlin.jvm.internal.Ref.ObjectRef objectRef, UrlRule urlRule, String str2, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.$name = objectRef;
        this.$rule = urlRule;
        this.$path = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrepareDownloadTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is not used, so only the captured values and the new continuation
        // reach the copy. The ObjectRef is shared, so later name changes stay visible.
        return new PrepareDownloadTask(this.$url, this.$name, this.$rule, this.$path, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaSourceFetcher mediaSourceFetcher = HlsDownloader.defaultFetcher;
        // The cast accepts null but throws ClassCastException if the reference holds a non-String.
        String str = (String) this.$name.element;
        return Unit.INSTANCE;
    }
}
