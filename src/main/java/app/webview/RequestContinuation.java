package app.webview;

import app.coroutines.BaseContinuation;

/**
 * Holds resume state for SniffRule.handleRequest. first and second carry values across
 * suspensions.
 */
public final class RequestContinuation extends BaseContinuation {
    public final SniffRule owner;
    public int state;
    public Object result;
    public String first;
    public String second;

    public RequestContinuation(SniffRule owner, BaseContinuation completion) {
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
