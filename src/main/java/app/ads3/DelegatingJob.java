/*
 * Wraps a DeferredJobImpl and forwards every Job and Deferred operation to it, adding a tag and an
 * inner LoadSignal. The signal is how a native ad load finishes this job: onNativeAdLoaded hands
 * its value to complete, which goes through the inner job's makeCompleting. Because each method
 * delegates, all completion and cancellation state lives in the inner job.
 */
package app.ads3;

import java.util.concurrent.CancellationException;

import app.continuation.SuspendContinuation;
import app.coroutines.BaseJob;
import app.coroutines.ChildJobRef;
import app.coroutines.ChildLink;
import coroutines.CoroutineLauncher;
import app.coroutines.DeferredJob;
import app.coroutines.DeferredJobImpl;
import app.coroutines.DisposableRef;
import app.coroutines.JobKey;
import app.suspend.ContinuationBase;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingJob implements DeferredJob {
    /**
     * Created fresh by each wrapper, so two DelegatingJob instances never share job state.
     */
    public final DeferredJobImpl job;
    public final String tag;
    /** What the load of the native ad this job waits for hands it. */
    public final LoadSignal loadSignal = new LoadSignal();

    public DelegatingJob(String tag) {
        this.tag = tag;
        this.job = new DeferredJobImpl();
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        this.job.cancel(cancellationException);
    }

    @Override
    public final Object getCompleted() {
        return this.job.getCompletedInternal();
    }

    @Override
    public final DisposableRef invokeOnCompletion(boolean z, boolean z2, Function1 function1) {
        return this.job.invokeOnCompletion(z, z2, function1);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        // Returns the shared JobKey, so a context lookup by that key finds this wrapper as the job
        // element.
        return JobKey.INSTANCE;
    }

    @Override
    public final BaseJob getParent() {
        return this.job.getParent();
    }

    @Override
    public final CancellationException getCancellationException() {
        return this.job.getCancellationException();
    }

    @Override
    public final boolean isActive() {
        return this.job.isActive();
    }

    @Override
    public final boolean isCancelled() {
        return this.job.isCancelled();
    }

    @Override
    public final DisposableRef onCompletion(Function1 function1) {
        // Registers the handler on the inner job with the fixed flags false and true, the same
        // call invokeOnCompletion makes when given those values.
        return this.job.invokeOnCompletion(false, true, function1);
    }

    @Override
    public final boolean completeExceptionally(Throwable th) {
        return this.job.completeExceptionally(th);
    }

    @Override
    public final boolean complete(Object obj) {
        // Completion is routed through makeCompleting on the inner job, and its boolean is handed
        // back to the caller unchanged.
        return this.job.makeCompleting(obj);
    }

    @Override
    public final ChildLink attachChild(ChildJobRef child) {
        return this.job.attachChild(child);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.job.get(key);
    }

    @Override
    public final Object await(SuspendContinuation continuation) {
        // Waiters suspend on the inner job, which is also what complete and onNativeAdLoaded act
        // on.
        return this.job.awaitInternal(continuation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.job.plus(coroutineContext);
    }

    @Override
    public final boolean start() {
        return this.job.start();
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.job.minusKey(key);
    }

    @Override
    public final Object join(ContinuationBase continuation) {
        return this.job.join(continuation);
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return this.job.fold(obj, function2);
    }

    /** The signal of a native ad's load: the job completes with the value it is handed. */
    public final class LoadSignal {
        public final void onNativeAdLoaded(Object value) {
            // Calls the outer job's complete, so the load's value becomes the completion value of
            // this job.
            complete(value);
        }
    }
}
