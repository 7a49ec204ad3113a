package app.history;

public final class ResumableCoroutine extends Wa.c_2 {
    public Object result;
    public int label;

    public ResumableCoroutine(Ua.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Stores the result and sets label's sign bit before re-entering postAdLayout with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return ScrollRestoreJob.postAdLayout(null, 0, null, null, null, null, this);
    }
}
