/*
 * Holds the saved values and resume point of a suspended BiddingManager.awaitLoad; on resumption
 * it stores the result, flags the label and calls awaitLoad again with itself, so the function
 * continues where it stopped.
 */
package app.ads3;

import admodel.AdInfo;
import app.suspend.ContinuationBase;

public final class BiddingResumeState extends ContinuationBase {
    public int label;
    public Object savedValue;
    public AdInfo adInfo;
    public AdInfo nextAdInfo;
    public Object result;
    public final BiddingManager owner;

    public BiddingResumeState(BiddingManager owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption for the owner's state machine
        label |= 0x80000000;
        return BiddingManager.awaitLoad(owner, this);
    }
}
