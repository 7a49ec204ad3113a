/*
 * Coroutine body that writes a WebView's current URL into a shared ObjectRef. The coroutine itself
 * returns Unit, so the URL comes back only through holder.element. invoke builds a fresh instance
 * through create with the same holder and view and runs it at once, with no suspension. The view
 * must be non-null, because getUrl is called on it directly. The call also belongs on the
 * WebView's own thread.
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

public final class ReadUrlCoroutine extends SuspendLambda implements Function2 {
    public final ObjectRef holder;
    public final WebView view;

    public ReadUrlCoroutine(ObjectRef objectRef, WebView webView, Continuation completion) {
        super(2, completion);
        this.holder = objectRef;
        this.view = webView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CoroutineScope coroutineScope2 = (CoroutineScope) coroutineScope;
        return ((ReadUrlCoroutine) create(coroutineScope2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadUrlCoroutine(this.holder, this.view, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.holder.element = this.view.getUrl();
        return Unit.INSTANCE;
    }
}
