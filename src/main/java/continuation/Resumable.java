package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A kotlin Continuation under the name the merged coroutine bodies pass it by. */
public interface Resumable extends Continuation<Object> {

    /** c itself when it is one, else a Resumable that hands on to c. */
    @SuppressWarnings("unchecked")
    static Resumable of(Continuation<?> c) {
        if (c == null || c instanceof Resumable) {
            return (Resumable) c;
        }
        Continuation<Object> d = (Continuation<Object>) c;
        return new Resumable() {
            @Override
            public CoroutineContext getContext() {
                return d.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                d.resumeWith(result);
            }
        };
    }
}
