/*
 * Resume state for SniffRule.handleRequest. invokeSuspend saves the resumed value, sets the sign
 * bit of state, and calls handleRequest again with three nulls and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public final SniffRule owner;
    public int state;
    public Object result;
    public String first;
    public String second;

    public RequestContinuation(SniffRule owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.handleRequest(null, null, null, this);
    }
}
