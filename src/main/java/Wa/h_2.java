package Wa;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda under the names the ads3 Java coroutines use: h is invoke, i is create and
 * l is invokeSuspend. The completion a caller hands create is wrapped as a Ua.e_2.
 */
public abstract class h_2 extends SuspendLambda implements Ua.e_2 {
    public h_2(int arity, Ua.e_2 completion) {
        super(arity, completion);
    }

    public abstract Object h(Object p1, Object p2);

    public abstract Ua.e_2 i(Ua.e_2 completion, Object value);

    public abstract Object l(Object result);

    public Object invoke(Object p1, Object p2) {
        return h(p1, p2);
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) i(wrap(completion), value);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return l(result);
    }

    @SuppressWarnings("unchecked")
    static Ua.e_2 wrap(Continuation<?> completion) {
        if (completion instanceof Ua.e_2) return (Ua.e_2) completion;
        final Continuation<Object> c = (Continuation<Object>) completion;
        return new Ua.e_2() {
            @Override
            public CoroutineContext getContext() {
                return c.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                c.resumeWith(result);
            }
        };
    }
}
