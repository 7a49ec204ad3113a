/*
 * Lets subclasses implement create with the completion first, typed as a Resumable. The inherited
 * two-argument create wraps its completion with Resumable.of and calls theirs.
 */
package coroutine;

import continuation.Resumable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** kotlin's SuspendLambda for the merged coroutine bodies, whose create takes (completion, value). */
public abstract class SuspendBlock extends SuspendLambda implements Resumable {
    public SuspendBlock(int arity, Resumable completion) {
        super(arity, completion);
    }

    public abstract Resumable create(Resumable completion, Object value);

    @Override
    @SuppressWarnings("unchecked")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The double cast changes only the static type, because a Resumable is a Continuation of
        // Object.
        return (Continuation<Unit>) (Continuation<?>) create(Resumable.of(completion), value);
    }
}
