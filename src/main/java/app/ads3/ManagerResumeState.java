/*
 * Continuation state for Manager.execute: it keeps the resume label, saved manager and result, and
 * resuming re-enters execute on the owner with this object.
 */
package app.ads3;

import app.suspend.ContinuationBase;

public final class ManagerResumeState extends ContinuationBase {
    public Manager savedManager;
    public Object result;
    public int label;
    public final Manager owner;

    public ManagerResumeState(Manager owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption for the owner's state machine
        label |= 0x80000000;
        return owner.execute(this);
    }
}
