/*
 * Resume step for BiddingManager.selectWinners. It stores the resumed value in result and sets the
 * top bit of label. It then calls selectWinners again with itself and a null second argument, so
 * the selection continues from its saved state.
 */
package app.ads3;

import suspension.ContinuationStep;

public final class X4Continuation extends ContinuationStep {
    public BiddingManager cachedOwner;
    public Object result;
    public int label;
    public final BiddingManager owner;

    public X4Continuation(BiddingManager owner, ContinuationStep continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label = label | Integer.MIN_VALUE;
        return BiddingManager.selectWinners(owner, null, this);
    }

}
