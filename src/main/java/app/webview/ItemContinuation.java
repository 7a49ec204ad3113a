package app.webview;

import app.coroutines.BaseContinuation;
import app.search.filter.UrlRule;

/**
 * Holds resume state for VideoSniffer.fetchVideoInfo. item and previous carry values across
 * suspensions.
 */
public final class ItemContinuation extends BaseContinuation {
    public final VideoSniffer owner;
    public int state;
    public Object result;
    public UrlRule item;
    public UrlRule previous;

    public ItemContinuation(VideoSniffer owner, BaseContinuation completion) {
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
