/*
 * Continuation frame for ScrollRestoreJobKt.postAdLayout. On resumption it stores the result, sets
 * the sign bit of label, and calls postAdLayout again with this frame.
 */
package app.history;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCoroutine extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumableCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ScrollRestoreJobKt.postAdLayout(null, 0, null, null, null, null, this);
    }
}
