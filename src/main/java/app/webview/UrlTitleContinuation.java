/*
 * Resume state for SniffRule.handleTikTok. invokeSuspend saves the resumed value, sets the sign
 * bit of state, and calls handleTikTok again with three nulls and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlTitleContinuation extends ContinuationImpl {
    public final SniffRule owner;
    public int state;
    public Object result;
    public String url;
    public String title;

    public UrlTitleContinuation(SniffRule owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.handleTikTok(null, null, null, this);
    }
}
