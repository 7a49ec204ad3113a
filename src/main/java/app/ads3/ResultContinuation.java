/*
 * Resume step for BiddingManager.runAuction. It stores the resumed outcome in result, sets the top
 * bit of stateFlags and calls runAuction again with itself, so the auction continues from its
 * saved state.
 */
package app.ads3;

import suspension.ContinuationStep;

public final class ResultContinuation extends ContinuationStep {
    public BiddingManager cachedOwner;
    public Object result;
    public int stateFlags;
    public final BiddingManager owner;

    public ResultContinuation(BiddingManager biddingManager, ContinuationStep continuation) {
        super(continuation);
        this.owner = biddingManager;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        stateFlags = stateFlags | Integer.MIN_VALUE;
        return BiddingManager.runAuction(owner, this);
    }
}
