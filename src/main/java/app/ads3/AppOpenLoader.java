/*
 * Coroutine body launched by AppOpenBidder.loadAd that issues the AdMob app-open request for the
 * bidder's placement. invoke wraps the continuation with Resumable.of, creates a fresh copy
 * holding the same bidder, placement and context, and runs it at once. invokeSuspend builds the
 * request from the bidder's priceText and passes in an AppOpenLoadCallback made with the bidder
 * and placement. It returns Unit without waiting for the load result.
 */
package app.ads3;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import continuation.Resumable;
import coroutine.SuspendBlock;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class AppOpenLoader extends SuspendBlock implements Function2<Object, Object, Object> {

    public final Context context;
    public final String placementId;
    public final AppOpenBidder bidder;

    public AppOpenLoader(AppOpenBidder _this, String placementId, Context context, Resumable c) {
        super(2, c);
        this.bidder = _this;
        this.placementId = placementId;
        this.context = context;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        CoroutineScope scope = (CoroutineScope) object;
        return ((AppOpenLoader) create(Resumable.of((kotlin.coroutines.Continuation<?>) continuation), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
        AppOpenBidder _this = this.bidder;
        String str = this.placementId;
        Context context = this.context;
        Resumable copy = new AppOpenLoader(_this, str, context, continuation);
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppOpenBidder _this = this.bidder;
        // The request is issued only once throwOnError returns normally for the resumed value.
        ResultChecks.throwOnError(obj);
        Context context = this.context;
        String str = this.placementId;
        try {
            AdRequest adRequest = AdMobHelper.buildRequest(_this.priceText);
            AppOpenAd.load(context, str, adRequest, new AppOpenLoadCallback(_this, str));
        } catch (Throwable th) {
            _this.onLoadFailed(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
