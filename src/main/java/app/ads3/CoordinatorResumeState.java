/*
 * Carries the resume point, saved coordinator and list, and last result of a suspended
 * AdCoordinator.loadAll; resuming stores the result and re-enters loadAll with null for its other
 * two arguments and itself as continuation.
 */
package app.ads3;

import java.util.List;

import app.suspend.ContinuationBase;

public final class CoordinatorResumeState extends ContinuationBase {
    public int label;
    public AdCoordinator savedCoordinator;
    public List savedList;
    public Object result;
    public final AdCoordinator owner;

    public CoordinatorResumeState(AdCoordinator owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption for the owner's state machine
        label |= 0x80000000;
        return AdCoordinator.loadAll(owner, null, null, this);
    }
}
