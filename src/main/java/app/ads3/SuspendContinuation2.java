/*
 * Holds the saved state of a suspended FetchState.fetch call: resuming through l stores the
 * incoming value in result, sets the sign bit of label and calls fetch again, passing this object
 * back.
 */
package app.ads3;

import android.content.Context;

public final class SuspendContinuation2 extends Wa.c_2 {
    public FetchState job;
    public Context context;
    public int label;
    public Object result;
    public final FetchState owner;

    public SuspendContinuation2(FetchState fetchState, Wa.c_2 continuation) {
        super(continuation);
        this.owner = fetchState;
    }

    @Override  // Wa.c_2
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
