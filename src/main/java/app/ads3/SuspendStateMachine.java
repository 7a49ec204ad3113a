/*
 * Continuation frame for FetchTask.fetch: when resumed it stores the result, sets the sign bit of
 * label, and calls fetch again with itself as the argument.
 */
package app.ads3;

import coroutine.SuspendFrame;

public final class SuspendStateMachine extends SuspendFrame {
    public FetchTask savedTask;
    public Object result;
    public final FetchTask owner;
    public int label;

    public SuspendStateMachine(FetchTask owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}
