/*
 * Keeps the suspended state of AdHandler.resume so that the coroutine can carry on from where it
 * stopped.
 */
package app.ads3;

import coroutine.Continuation2;

// Suspend state of AdHandler.resume.
public final class AdLoadContinuation extends Continuation2 {
    public Object result;
    public int resultBits;
    public final AdHandler owner;
    public AdHandler manager;

    public AdLoadContinuation(AdHandler adHandler, Continuation2 continuation) {
        super(continuation);
        this.owner = adHandler;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of resultBits to mark this call as a resumption, then re-enters
        // AdHandler.resume with this object and null in place of its second argument.
        this.resultBits |= Integer.MIN_VALUE;
        return AdHandler.resume(this.owner, null, this);
    }
}
