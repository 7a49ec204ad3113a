/*
 * Coroutine body that reads a WebView's current URL and returns it as the coroutine result. invoke
 * makes a fresh instance through create with the given continuation and runs it immediately; the
 * scope argument plays no part. invokeSuspend rethrows a failed resume value first, then calls
 * getUrl without suspending, so the result is the view's URL string or null. It must run on the
 * thread that owns the WebView, as WebView methods require.
 */
package app.webview;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CurrentUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebView view;

    public CurrentUrlCoroutine(WebView webView, Continuation completion) {
        super(2, completion);
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((CurrentUrlCoroutine) create(coroutineScope2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CurrentUrlCoroutine(this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return this.view.getUrl();
    }
}
