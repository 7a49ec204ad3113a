package app.webview;

import app.coroutines.BaseContinuation;

/**
 * Holds resume state for VideoWebViewClient.resolveMediaUrl. It sets the sign bit of state before
 * re-entering.
 */
public final class HandleContinuation extends BaseContinuation {
    public final VideoWebViewClient owner;
    public int state;
    public Object result;

    public HandleContinuation(VideoWebViewClient owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return owner.resolveMediaUrl(null, null, null, null, this);
    }
}
