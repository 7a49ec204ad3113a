/*
 * Resume point for PipelineStep.execute: l saves the incoming value in value, sets the sign bit of
 * state and calls execute with this object. The remaining public fields are not set here.
 */
package app.ads3;

import java.util.ArrayList;

public final class PipelineContinuation extends Wa.c_2 {
    public ArrayList queue;
    public PipelineStep current;
    public PipelineStep nextStep;
    public final PipelineStep owner;
    public admodel.AdInfo handler;
    public Object items;
    public int state;
    public Object value;

    public PipelineContinuation(PipelineStep pipelineStep, Wa.c_2 continuation2) {
        super(continuation2);
        this.owner = pipelineStep;
    }

    @Override
    public final Object l(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
