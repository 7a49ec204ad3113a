/*
 * State object for a suspended AdManager.load call. When resumed, it stores the incoming value and
 * calls load again, passing itself as the continuation.
 */
package app.ads3;

import continuations.ContinuationImpl;

public final class AdManagerLoadContinuation extends ContinuationImpl {
    public final AdManager owner;
    public Object result;
    public int state;

    public AdManagerLoadContinuation(AdManager adManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
