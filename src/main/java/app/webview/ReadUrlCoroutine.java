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
 * Writes a WebView's current URL into the shared holder for the caller to read afterwards.
 */
public final class ReadUrlCoroutine extends SuspendLambda implements Function2 {
    public final ObjectRef holder;
    public final WebView view;

    public ReadUrlCoroutine(ObjectRef objectRef, WebView webView, Continuation2 completion) {
        super(2, completion);
        this.holder = objectRef;
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((ReadUrlCoroutine) create((Continuation2) continuation, coroutineScope2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new ReadUrlCoroutine(this.holder, this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Unlike FetchWebUrlCoroutine there is no null check, so a null view throws
        // NullPointerException. A null URL is stored as null.
        this.holder.element = this.view.getUrl();
        return Unit.INSTANCE;
    }
}
