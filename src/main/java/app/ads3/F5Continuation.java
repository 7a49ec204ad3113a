/*
 * Resume step for AdHandler.loadAdItem. It stores the resumed outcome in result2 and sets the top
 * bit of stateFlags. It then calls loadAdItem again with itself, so the same handler continues
 * from its saved state.
 */
package app.ads3;

import admodel.AdInfo;
import suspension.ContinuationStep;

public final class F5Continuation extends ContinuationStep {
    public int stateFlags;
    public AdHandler cachedOwner;
    public admodel.AdInfo result;
    public Object result2;
    public final AdHandler owner;

    public F5Continuation(AdHandler adHandler, ContinuationStep continuation) {
        super(continuation);
        this.owner = adHandler;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result2 = outcome;
        stateFlags = stateFlags | Integer.MIN_VALUE;
        return AdHandler.loadAdItem(owner, this);
    }
}
