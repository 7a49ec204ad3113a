/*
 * Holds the suspended state of AdHandler.resumeLoad, including the AdInfo session it works on.
 */
package app.ads3;

import admodel.AdInfo;

import coroutine.Continuation2;

// Suspend state of AdHandler.resumeLoad.
public final class LoadResultContinuation extends Continuation2 {
    public Object result;
    public int resultBits;
    public final AdHandler owner;
    public AdHandler manager;
    public AdInfo session;

    public LoadResultContinuation(AdHandler adHandler, Continuation2 continuation) {
        super(continuation);
        this.owner = adHandler;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of resultBits marks a resumption; resumeLoad is then re-entered with the
        // owner and this state.
        this.resultBits |= Integer.MIN_VALUE;
        return AdHandler.resumeLoad(this.owner, this);
    }
}
