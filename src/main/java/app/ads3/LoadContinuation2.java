/*
 * Continuation for AdHandler.scheduleLoad. On resume, l stores the result, sets the sign bit of
 * resumeState and calls scheduleLoad again with the owner and itself.
 */
package app.ads3;

import admodel.AdInfo;

/**
 * 加载续体
 * 用于 scheduleLoad 方法的协程续体恢复
 */
public final class LoadContinuation2 extends Wa.c_2 {

    public final AdHandler owner;

    public AdHandler helper;
    public AdInfo request;

    public Object lastResult;
    public int resumeState;

    public LoadContinuation2(AdHandler helper, Wa.c_2 cont) {
        super(cont);
        this.owner = helper;
    }

    @Override
    public final Object l(Object result) {
        this.lastResult = result;
        this.resumeState |= Integer.MIN_VALUE;
        return AdHandler.scheduleLoad(this.owner, this);
    }
}
