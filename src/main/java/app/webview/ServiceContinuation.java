/*
 * Resume state for VideoSniffer.sniffVideo. invokeSuspend stores the resumed value in result, sets
 * the sign bit of state, and calls sniffVideo again with two nulls and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public final VideoSniffer owner;
    public int state;
    public Object result;
    public String first;
    public String second;
    public VideoSniffer target;

    public ServiceContinuation(VideoSniffer owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.sniffVideo(null, null, this);
    }
}
