/*
 * Holds the suspended state of StreamUtils.collect, keeping the iterator and the pipeline source
 * it needs when it resumes.
 */
package app.ads3;

import java.util.Iterator;

import continuation.ContinuationHandle;

import coroutine.Continuation2;

import streams.StreamUtils;

// Suspend state of StreamUtils.collect.
public final class IteratorContinuation extends Continuation2 {
    public Iterator iterator;
    public Object result;
    public int resultBits;
    public PipelineStep source;

    public IteratorContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks the call as a resumption in the top bit, then re-enters collect with a null first
        // argument.
        this.resultBits |= Integer.MIN_VALUE;
        return StreamUtils.collect(null, this);
    }
}
