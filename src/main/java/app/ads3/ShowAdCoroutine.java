/*
 * Coroutine step that shows an ad adapter's content in a container. If showInContainer returns
 * false, it reports -20012 with ERROR_AD_SHOW_CALL to the owning AdLoadTask2. h makes a fresh
 * instance through i, which copies every field and swaps in the new completion, then runs l with
 * Unit.
 */
package app.ads3;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import request.AdRequest;

/**
 * 广告显示协程
 */
public final class ShowAdCoroutine extends Wa.h_2 implements Function2<Object, Object, Object> {

    // 所属广告对象
    public final AdAdapterBase banner;
    // 所属Activity
    public final Activity activity;
    // 展示容器
    public final ViewGroup container;
    // 广告请求对象
    public final AdRequest adRequest;
    // 广告加载任务
    public final AdLoadTask2 callback;

    /**
     * 构造方法
     *
     * @param banner    广告对象
     * @param activity  Activity
     * @param container 展示容器
     * @param adRequest 广告请求
     * @param callback  加载任务
     * @param completion 协程续体
     */
    public ShowAdCoroutine(AdAdapterBase banner, Activity activity, ViewGroup container, AdRequest adRequest, AdLoadTask2 callback, Ua.e_2 completion) {
        super(2, completion);
        this.banner = banner;
        this.activity = activity;
        this.container = container;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    /**
     * 调用协程
     */
    @Override
    public final Object h(Object scope, Object completion) {
        return ((ShowAdCoroutine) i((Ua.e_2) completion, scope)).l(Unit.INSTANCE);
    }

    /**
     * 创建协程续体
     */
    @Override
    public final Ua.e_2 i(Ua.e_2 completion, Object value) {
        AdRequest adRequest = this.adRequest;
        AdLoadTask2 task = this.callback;
        Activity activity = this.activity;
        ViewGroup container = this.container;
        return new ShowAdCoroutine(banner, activity, container, adRequest, task, completion);
    }

    /**
     * 协程执行内容
     */
    @Override
    public final Object l(Object context) {
        Object result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // 检查上一步结果
        kotlin.ResultKt.throwOnFailure(context);
        AdRequest adRequest = this.adRequest;
        // 在容器中展示广告，失败则上报
        if (!this.banner.showInContainer(this.container, adRequest)) {
            // The error goes to the load task, not the banner adapter, and the step returns Unit
            // either way.
            callback.reportError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
