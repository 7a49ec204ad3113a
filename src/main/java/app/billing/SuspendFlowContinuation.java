package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.garbage2.GarbageScanWorker;

/**
 * Holds GarbageScanWorker.execute's label and result across suspensions. currentWorker keeps the
 * worker reference between steps.
 */
public final class SuspendFlowContinuation extends ContinuationImpl {

    public int label;
    public Object result;

    public GarbageScanWorker currentWorker;

    public final GarbageScanWorker worker;

    public SuspendFlowContinuation(GarbageScanWorker garbageScanWorker, Continuation continuation) {
        super(continuation);
        this.worker = garbageScanWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so the target resumes at the stored label.
        this.label |= 0x80000000;
        // Resumes execute with this continuation, continuing at the stored label rather than
        // making a fresh call.
        return this.worker.execute(null, this);
    }
}
