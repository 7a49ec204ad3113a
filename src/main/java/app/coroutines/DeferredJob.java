/*
 * Declares the calls a value-completing job offers: finishing it with a value or a failure,
 * cancelling it, watching for completion, linking child jobs, and suspending until it is done.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import app.continuation.SuspendContinuation;
import app.suspend.ContinuationBase;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/** A job that completes with a value, which others can await (kotlinx.coroutines' CompletableDeferred). */
public interface DeferredJob extends CoroutineContext.Element {
    void cancel(CancellationException cancellationException);

    Object getCompleted();

    /**
     * The flags choose whether the handler fires when cancelling starts and whether it fires at
     * once if that state is already reached; the returned registration removes it.
     */
    DisposableRef invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    BaseJob getParent();

    CancellationException getCancellationException();

    boolean isActive();

    boolean isCancelled();

    DisposableRef onCompletion(Function1 handler);

    boolean completeExceptionally(Throwable th);

    boolean complete(Object obj);

    ChildLink attachChild(ChildJobRef child);

    Object await(SuspendContinuation continuation);

    boolean start();

    Object join(ContinuationBase continuation);
}
