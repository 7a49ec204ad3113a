package app.ads3;

import continuation.Resumable;
import coroutine.SuspendBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import model.AdEvent;
import report.EventReporter;
import results.ResultChecks;
import tasks.TaskScope;

/**
 * Coroutine that reports OM_FAILED with the session detail for a FetchTask.
 */
public final class AdFailCoroutine extends SuspendBlock implements Function2 {
    public final FetchTask owner;
    public final LoadSession session;
    public final int key;
    public final String message;

    public AdFailCoroutine(FetchTask task, LoadSession q, int i, String str, Resumable cc) {
        super(2, cc);
        this.owner = task;
        this.session = q;
        this.key = i;
        this.message = str;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        TaskScope scope = (TaskScope) o;
        return ((AdFailCoroutine) this.create((Resumable) o1, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable cc, Object o1) {
        FetchTask u = this.owner;
        LoadSession q = this.session;
        int i = this.key;
        String str = this.message;
        Resumable copy = new AdFailCoroutine(u, q, i, str, cc);
        return copy;
    }

    /**
     * Nothing is reported when the task state has no reporter. The step still completes with Unit.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        ResultChecks.throwOnError(o);
        EventReporter reporter = owner.state.reporter;
        if (reporter != null) {
            reporter.report(AdEvent.OM_FAILED, session.detail);
        }
        return Unit.INSTANCE;
    }
}
