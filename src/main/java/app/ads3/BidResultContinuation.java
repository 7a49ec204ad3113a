/*
 * Holds the suspended state of AdOwner.resumeBid, with fields for the placement id, the retry
 * count and two step counters, so these survive across suspension points.
 */
package app.ads3;

import coroutine.Continuation2;

// Suspend state of AdOwner.resumeBid.
public final class BidResultContinuation extends Continuation2 {
    public Object result;
    public int resultBits;
    public final AdOwner owner;
    public AdOwner manager;
    public String placementId;
    public int retryCount;
    public int label;
    public int step;

    public BidResultContinuation(AdOwner adOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = adOwner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of resultBits marks a resumption before resumeBid is re-entered with a null
        // first argument.
        this.resultBits |= Integer.MIN_VALUE;
        return this.owner.resumeBid(null, this);
    }
}
