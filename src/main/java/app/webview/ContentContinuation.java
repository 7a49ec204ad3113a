/*
 * Resume state for SniffRule.handleEspnGraph. invokeSuspend saves the resumed value in result,
 * sets the sign bit of state, and calls handleEspnGraph again with null arguments and this
 * continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentContinuation extends ContinuationImpl {
    public final SniffRule owner;
    public int state;
    public Object result;
    public String text;

    public ContentContinuation(SniffRule owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.handleEspnGraph(null, null, this);
    }
}
