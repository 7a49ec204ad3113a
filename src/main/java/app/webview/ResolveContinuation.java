/*
 * invokeSuspend stores the resumed value in result and sets bit 31 of state, which turns it
 * negative. It then calls ResolveService.resolve with three null arguments and this continuation.
 */
package app.webview;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Holds resume state for ResolveService.resolve. holder, first and second carry values across
 * suspensions.
 */
public final class ResolveContinuation extends ContinuationImpl {
    public final ResolveService owner;
    public int state;
    public Object result;
    public ObjectRef holder;
    public String first;
    public String second;

    public ResolveContinuation(ResolveService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolve(null, null, null, this);
    }
}
