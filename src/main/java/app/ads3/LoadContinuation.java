/*
 * Resume state for CoroutineUtils.runSuspend: it stores the result, sets label's sign bit, and
 * calls runSuspend again with itself.
 */
package app.ads3;

import app.ads3.CoroutineUtils;

public final class LoadContinuation extends Wa.ContinuationImpl {
    public Object result;
    public int label;

    public LoadContinuation(Ua.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.runSuspend(null, null, this);
    }
}
