package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resume state for VideoWebViewClient.shouldProcessMediaUrl. It sets the sign bit of state before
 * re-entering.
 */
public final class HandleContinuation extends ContinuationImpl {
    public final VideoWebViewClient owner;
    public int state;
    public Object result;

    public HandleContinuation(VideoWebViewClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.shouldProcessMediaUrl(null, null, null, null, this);
    }
}
