/*
 * Coroutine body that finishes the captured NewsDetailActivity when run. invoke builds a fresh
 * instance through create with the caller's continuation and runs it with Unit. The one-argument
 * constructor leaves the continuation null until create supplies one.
 */
package app.history;

import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FinishActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewsDetailActivity $this_apply;

    /** Made for running in the caller's coroutine (see CoroutineBridges). */
    public FinishActivityCoroutine(NewsDetailActivity newsDetailActivity) {
        this(newsDetailActivity, null);
    }

    public FinishActivityCoroutine(NewsDetailActivity newsDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_apply = newsDetailActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishActivityCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the activity is copied, so every run gets its own instance tied to the given
        // continuation.
        return new FinishActivityCoroutine(this.$this_apply, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resumption that carries a failure is rethrown here, so the activity is finished only
        // on a successful resume.
        ResultKt.throwOnFailure(obj);
        this.$this_apply.finish();
        return Unit.INSTANCE;
    }
}
