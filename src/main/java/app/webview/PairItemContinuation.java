/*
 * Resume state for VideoSniffer.addVideo. invokeSuspend stores the resumed value, sets the sign
 * bit of state, and calls addVideo again with four null arguments and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.search.filter.UrlRule;

public final class PairItemContinuation extends ContinuationImpl {
    public final VideoSniffer owner;
    public int state;
    public Object result;
    public String name;
    public String url;
    public UrlRule first;
    public UrlRule second;

    public PairItemContinuation(VideoSniffer owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.addVideo(null, null, null, null, this);
    }
}
