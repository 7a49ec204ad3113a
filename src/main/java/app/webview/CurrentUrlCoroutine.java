package app.webview;

import android.webkit.WebView;

import app.continuation.Continuation2;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.scope.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Returns a WebView's current URL directly as the coroutine result.
 */
public final class CurrentUrlCoroutine extends SuspendLambda implements Function2 {
    public final WebView view;

    public CurrentUrlCoroutine(WebView webView, Continuation2 completion) {
        super(2, completion);
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((CurrentUrlCoroutine) create((Continuation2) continuation, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new CurrentUrlCoroutine(this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // This may return null when the view has no URL. A null view throws NullPointerException.
        return this.view.getUrl();
    }
}
