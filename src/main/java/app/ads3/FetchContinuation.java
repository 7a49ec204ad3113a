/*
 * Resume point for AdSessionManager.fetch: l saves the incoming value in result, sets the sign bit
 * of state, then calls fetch again with this object.
 */
package app.ads3;

public final class FetchContinuation extends Wa.c_2 {
    public AdSessionManager machine;
    public Object result;
    public int state;
    public final AdSessionManager owner;

    public FetchContinuation(AdSessionManager adSessionManager, Wa.c_2 continuation2) {
        super(continuation2);
        this.owner = adSessionManager;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
