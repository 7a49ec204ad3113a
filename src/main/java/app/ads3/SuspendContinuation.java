/*
 * Continuation for AdLoadHelper.fetchAds. On resume, l stores the result, sets the sign bit of
 * labelState and calls fetchAds again with null, null, 0 and false, and itself as the last
 * argument.
 */
package app.ads3;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂起续体
 * 用于 fetchAds 方法的协程续体恢复
 */
public final class SuspendContinuation extends Wa.c_2 {

    public final AdLoadHelper owner;

    // 局部变量
    public AdLoadHelper suspendOwner;
    public List items;
    public ArrayList timestamps;
    public LongSparseArray cache;

    public boolean started;

    public int labelState;

    public Object lastResult;
    public int resumeState;

    public SuspendContinuation(AdLoadHelper helper, Wa.c_2 cont) {
        super(cont);
        this.owner = helper;
    }

    @Override
    public final Object l(Object result) {
        this.lastResult = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.fetchAds(null, null, 0, false, this);
    }
}
