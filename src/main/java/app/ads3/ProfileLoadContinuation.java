/*
 * Resume point for AdSessionManager.processBidList: l saves the incoming value in result, sets the
 * sign bit of stateFlags and calls processBidList with the owner, two nulls and this object.
 */
package app.ads3;

import java.util.List;

public final class ProfileLoadContinuation extends Wa.c_2 {
    public List items;
    public AdSessionManager machine;
    public Object result;
    public int stateFlags;
    public final AdSessionManager owner;

    public ProfileLoadContinuation(AdSessionManager adSessionManager, Wa.c_2 continuation2) {
        super(continuation2);
        this.owner = adSessionManager;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return AdSessionManager.processBidList(this.owner, null, null, this);
    }
}
