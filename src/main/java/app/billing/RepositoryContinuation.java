/*
 * Keeps the locals of BillingManager.refreshSubscriptions (the mutex, force flag, key and manager
 * references) across suspension. When resumed, it saves the result, marks state and calls
 * refreshSubscriptions again, passing itself.
 */
package app.billing;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {

    public BillingManager other;

    public Mutex mutex;

    public boolean forceLoad;

    public BillingManager repo;

    public String key;

    public Object result;

    public int state;

    public final BillingManager owner;

    public RepositoryContinuation(BillingManager billingManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = billingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit while keeping the low bits, so a state of 2 becomes 0x80000002 and the
        // resumed call can tell it apart from a fresh one.
        state |= Integer.MIN_VALUE;
        // The owner is passed again with false and two nulls; on resume, the working values come
        // from the fields of this object.
        return BillingManager.refreshSubscriptions(owner, false, null, null, this);
    }
}
