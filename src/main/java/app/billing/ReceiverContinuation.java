package app.billing;

import sync.RetryState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Carries the state of a suspended IconCache.fetch call (label, result, retryState) across
 * suspension points.
 */
public final class ReceiverContinuation extends ContinuationImpl {

    public int label;
    public Object value;

    public Object result;

    public final IconCache iconCache;

    public RetryState retryState;

    public ReceiverContinuation(IconCache iconCache, ContinuationImpl continuation) {
        super(continuation);
        this.iconCache = iconCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so the target resumes at the stored label.
        this.label |= 0x80000000;
        // Re-enters fetch with this continuation so it continues from the stored label instead of
        // starting over.
        return this.iconCache.fetch(null, this);
    }
}
