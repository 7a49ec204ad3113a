/*
 * Coroutine body that copies a WebView's current URL into a shared ObjectRef. The value comes back
 * through holder.element; the coroutine's own result is always Unit. invoke creates a fresh
 * instance through create, carrying the same holder and view, and runs it immediately with no
 * suspension. Callers read holder.element after the coroutine completes. Like any WebView call,
 * getUrl belongs on the view's own thread.
 */
package app.webview;

import android.webkit.WebView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FetchWebUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObjectRef holder;
    public final WebView view;

    public FetchWebUrlCoroutine(ObjectRef objectRef, WebView webView, Continuation completion) {
        super(2, completion);
        this.holder = objectRef;
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((FetchWebUrlCoroutine) create(coroutineScope2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchWebUrlCoroutine(this.holder, this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        WebView webView = this.view;
        // A null view stores null instead of throwing.
        this.holder.element = webView != null ? webView.getUrl() : null;
        return Unit.INSTANCE;
    }
}
