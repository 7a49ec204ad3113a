/*
 * Keeps the state of a suspend function in AdOwner across suspension. When resumed, it stores the
 * result, marks itself as resumed, and calls execute again with itself.
 */
package app.ads3;

import suspending.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public final AdOwner owner;
    public AdOwner pendingOwner;
    public Object result;
    public int signState;

    public StepContinuation(AdOwner adOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // execute reads the resumed value from this field.
        this.result = obj;
        // set the high bit before re-entering the suspend function
        this.signState |= 0x80000000;
        // Passing this object back lets execute continue from the state it saved, rather than
        // start over.
        return this.owner.execute(this);
    }
}
