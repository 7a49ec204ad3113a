/*
 * Resume state for BiddingManager.canStartBid: it stores the result, sets label's sign bit, and
 * calls canStartBid again with null and itself.
 */
package app.ads3;

public final class ResumeContinuation extends Wa.ContinuationImpl {
    public final BiddingManager owner;
    public Object result;
    public int label;

    public ResumeContinuation(BiddingManager owner, Wa.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.canStartBid(null, this);
    }
}
