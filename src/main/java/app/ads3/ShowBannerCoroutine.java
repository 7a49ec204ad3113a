/*
 * Shows a banner from an AdAdapterBase inside a given RelativeLayout and reports a failed show to
 * the BannerAdController. h builds a fresh copy through i and runs it with Unit. l does all the
 * work in one step and returns Unit without suspending.
 */
package app.ads3;

import android.app.Activity;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowBannerCoroutine extends Wa.h_2 implements Function2<Object, Object, Object> {
    public final AdAdapterBase host;
    public final Activity activity;
    public final RelativeLayout layout;
    public final BannerAdController controller;

    public ShowBannerCoroutine(AdAdapterBase adAdapterBase, Activity activity, RelativeLayout relativeLayout, BannerAdController bannerAdController, Ua.e_2 continuation2) {
        super(2, continuation2);
        this.host = adAdapterBase;
        this.activity = activity;
        this.layout = relativeLayout;
        this.controller = bannerAdController;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        Ua.e_2 continuation2 = (Ua.e_2) obj2;
        // The scope is ignored; i copies host, activity, layout and controller onto the new
        // continuation.
        return ((ShowBannerCoroutine) i(continuation2, coroutineScope)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation2, Object obj) {
        RelativeLayout relativeLayout = this.layout;
        BannerAdController bannerAdController = this.controller;
        AdAdapterBase adAdapterBase = this.host;
        return new ShowBannerCoroutine(adAdapterBase, this.activity, relativeLayout, bannerAdController, continuation2);
    }

    @Override
    public final Object l(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown, so showInLayout is not attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean shown = this.host.showInLayout(this.activity, this.layout);
        if (!shown) {
            // A false return from showInLayout is reported as error -20012 with
            // "ERROR_AD_SHOW_CALL"; a true return reports nothing here.
            this.controller.notifyError(-20012, "ERROR_AD_SHOW_CALL");
        }
        return Unit.INSTANCE;
    }
}
