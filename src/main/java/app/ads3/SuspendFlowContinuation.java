/*
 * Keeps the state of BiddingManager.startPriorityBids across suspension. When resumed, it stores
 * the result, marks itself as resumed, and calls startPriorityBids again with itself.
 */
package app.ads3;

import java.util.Iterator;

import suspending.ContinuationImpl;

public final class SuspendFlowContinuation extends ContinuationImpl {
    /**
     * flowOwner and iterator are not used in this class; they are open fields that the resumed
     * function can read and write.
     */
    public BiddingManager flowOwner;
    public Iterator iterator;
    public final BiddingManager outerFlow;
    public Object result;
    public int signState;

    public SuspendFlowContinuation(BiddingManager biddingManager, ContinuationImpl continuation) {
        super(continuation);
        this.outerFlow = biddingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // set the high bit before re-entering the suspend function
        this.signState |= 0x80000000;
        // The return value is either a result or the suspension marker from startPriorityBids.
        return this.outerFlow.startPriorityBids(this);
    }
}
