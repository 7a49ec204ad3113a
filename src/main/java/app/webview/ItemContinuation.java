/*
 * Resume state for VideoSniffer.fetchVideoInfo. invokeSuspend stores the resumed value in result,
 * sets the sign bit of state, and calls fetchVideoInfo again with null arguments and this
 * continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.search.filter.UrlRule;

public final class ItemContinuation extends ContinuationImpl {
    public final VideoSniffer owner;
    public int state;
    public Object result;
    public UrlRule item;
    public UrlRule previous;

    public ItemContinuation(VideoSniffer owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchVideoInfo(null, null, null, this);
    }
}
