/*
 * Wraps one parentless CompletableDeferred and forwards each call to it, turning kotlinx handle
 * types into the program's own: DisposableHandle into DisposableRef, Job into BaseJob, ChildHandle
 * into ChildLink.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import app.continuation.SuspendContinuation;
import app.suspend.ContinuationBase;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/** A job that completes with a value: a kotlinx.coroutines CompletableDeferred without a parent, under the calls made on it. */
public final class DeferredJobImpl implements CoroutineContext.Element {
    /**
     * A null parent means no enclosing job's cancellation reaches this deferred.
     */
    public final CompletableDeferred<Object> deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

    public final void cancel(CancellationException cancellationException) {
        this.deferred.cancel(cancellationException);
    }

    /**
     * Throws if the deferred is not yet complete, and rethrows its failure if it completed
     * exceptionally.
     */
    public final Object getCompletedInternal() {
        return this.deferred.getCompleted();
    }

    @SuppressWarnings("unchecked")
    public final DisposableRef invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        DisposableHandle handle = this.deferred.invokeOnCompletion(onCancelling, invokeImmediately, (Function1<? super Throwable, Unit>) handler);
        // Disposing the returned reference unregisters the handler.
        return handle::dispose;
    }

    public final BaseJob getParent() {
        Job parent = this.deferred.getParent();
        return parent == null ? null : new BaseJob(parent);
    }

    public final CancellationException getCancellationException() {
        return this.deferred.getCancellationException();
    }

    public final boolean isActive() {
        return this.deferred.isActive();
    }

    public final boolean isCancelled() {
        return this.deferred.isCancelled();
    }

    public final boolean completeExceptionally(Throwable th) {
        return this.deferred.completeExceptionally(th);
    }

    public final boolean makeCompleting(Object obj) {
        // Returns false when the deferred has already finished, so a second value is ignored.
        return this.deferred.complete(obj);
    }

    public final ChildLink attachChild(ChildJobRef child) {
        return new ChildLink(this.deferred.attachChild(child));
    }

    public final Object awaitInternal(SuspendContinuation continuation) {
        // Called with the caller's continuation: the result is the value, or COROUTINE_SUSPENDED
        // while the caller waits to be resumed.
        return this.deferred.await(continuation);
    }

    public final boolean start() {
        return this.deferred.start();
    }

    public final Object join(ContinuationBase continuation) {
        return this.deferred.join(continuation);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        // Job.Key places this element in a context's job slot, replacing any job already there.
        return Job.Key;
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Context lookups are answered by the wrapped deferred: for example plus returns a context
        // holding the deferred rather than this wrapper, and fold passes the deferred to the
        // operation.
        return this.deferred.get(key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.deferred.fold(initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.deferred.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.deferred.plus(context);
    }
}
