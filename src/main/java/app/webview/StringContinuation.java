/*
 * Resume state for SniffRule.handleDailymotion. invokeSuspend saves the resumed value, sets the
 * sign bit of state, and calls handleDailymotion again with null arguments and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation extends ContinuationImpl {
    public final SniffRule owner;
    public int state;
    public Object result;
    public String name;

    public StringContinuation(SniffRule owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.handleDailymotion(null, null, null, this);
    }
}
