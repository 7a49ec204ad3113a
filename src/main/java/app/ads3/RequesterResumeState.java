/*
 * Continuation state for AdRequester.request: it saves the requester, result and label, and
 * resuming re-enters request on the owner with this object.
 */
package app.ads3;

import app.suspend.ContinuationBase;

public final class RequesterResumeState extends ContinuationBase {
    public AdRequester savedRequester;
    public Object result;
    public int label;
    public final AdRequester owner;

    public RequesterResumeState(AdRequester owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption for the owner's state machine
        label |= 0x80000000;
        return owner.request(this);
    }
}
