/*
 * A continuation frame for AdHandler.handleAd. Across suspensions it holds the resume result, a
 * saved state, a label and two AdInfo items. Each resume stores the result and runs handleAd again
 * with this same frame.
 */
package app.ads3;

import coroutineimpl.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object savedState;
    public Object result;
    public admodel.AdInfo firstItem;
    public admodel.AdInfo secondItem;
    public int label;
    public final AdHandler handler;

    public ContinuationWrapper(AdHandler adHandler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = adHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdHandler.handleAd(this.handler, this);
    }
}
