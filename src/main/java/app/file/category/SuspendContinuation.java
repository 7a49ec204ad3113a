/*
 * Continuation for StorageFragment.computeStorageUsage: on resume it keeps the value in result and
 * calls computeStorageUsage again with itself, so that function can carry on from where it
 * stopped.
 */
package app.file.category;

import continuation.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {
    public StorageFragment capturedOwner;
    public Object result;
    public int label;
    public final StorageFragment owner;

    public SuspendContinuation(StorageFragment owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return StorageFragment.computeStorageUsage(owner, this);
    }
}
