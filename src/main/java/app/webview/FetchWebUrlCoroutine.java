package app.webview;

import android.webkit.WebView;

import app.continuation.Continuation2;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.jvm.ObjectRef;
import app.results.ResultUtils;
import app.scope.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Copies a WebView's current URL into a shared ObjectRef. The caller reads the result from
 * holder.element, not from the return value.
 */
public final class FetchWebUrlCoroutine extends SuspendLambda implements Function2 {
    public final ObjectRef holder;
    public final WebView view;

    public FetchWebUrlCoroutine(ObjectRef objectRef, WebView webView, Continuation2 completion) {
        super(2, completion);
        this.holder = objectRef;
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((FetchWebUrlCoroutine) create((Continuation2) continuation, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new FetchWebUrlCoroutine(this.holder, this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        WebView webView = this.view;
        // A null view stores null instead of throwing. getUrl itself may also return null.
        this.holder.element = webView != null ? webView.getUrl() : null;
        // Completes without suspending.
        return Unit.INSTANCE;
    }
}
