/*
 * State object for a suspended AdLoadManager.fetch call. It keeps two refs, a tag and the state
 * across suspension. When resumed, it stores the value and calls fetch again with null arguments,
 * passing itself as the continuation.
 */
package app.ads3;

import continuations.ContinuationImpl;
import refs.ObjectRef;

public final class LoadCoroutine extends ContinuationImpl {
    public ObjectRef first;
    public ObjectRef second;
    public Object result;
    public final AdLoadManager owner;
    public String tag;
    public int state;

    public LoadCoroutine(AdLoadManager adLoadManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adLoadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, this);
    }
}
