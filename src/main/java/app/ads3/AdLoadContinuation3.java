/*
 * Holds the resume state for BidSession.fetch: l stores the value it is resumed with, sets the
 * sign bit of coroutineLabel, then calls fetch again with the outer session and itself.
 */
package app.ads3;

public final class AdLoadContinuation3 extends Wa.c_2 {
    public int coroutineLabel;
    public Object result;
    public final BidSession outer;
    public BidSession savedAdapter;

    public AdLoadContinuation3(BidSession bidSession, Wa.c_2 continuation) {
        super(continuation);
        this.outer = bidSession;
    }

    @Override
    public final Object l(Object o) {
        this.result = o;
        this.coroutineLabel |= Integer.MIN_VALUE;
        return BidSession.fetch(this.outer, false, this);
    }
}
