/*
 * Resume state for MediaScanner.scanMedia. invokeSuspend stores the resumed value in result, sets
 * the sign bit of state, and calls scanMedia again with this object.
 */
package app.player;

import app.coroutines.BaseContinuation;

public final class SuspendingTaskContinuation extends BaseContinuation {
    public final MediaScanner owner;
    public int state;
    public Object result;
    public MediaScanner pending;

    public SuspendingTaskContinuation(MediaScanner owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.scanMedia(this);
    }
}
