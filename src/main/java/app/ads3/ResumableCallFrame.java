/*
 * A continuation frame for AdOwner.call. Each resume stores the result and calls call again with
 * null, 0.0 and 0 plus this frame.
 */
package app.ads3;

import coroutineimpl.ContinuationImpl;

public final class ResumableCallFrame extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdOwner owner;

    public ResumableCallFrame(AdOwner adOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, 0.0, 0L, this);
    }
}
