/*
 * Forwards TradPlus native ad events to a NativeAdAdapter. On load, a placement already marked in
 * the TradPlusAdapter set (adapter 22) is refused; otherwise it is marked, the eCPM is parsed and
 * the load is passed to the owner's event reporter and state tracker. On impression, finishShowing
 * runs first, then the tracker, the reporter and revenue are fed a score built from the stored
 * eCPM.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;

import actions.BannerLoadAction;
import kotlin.Unit;

public final class NativeAdCallback extends NativeAdListener {
    public final NativeAdAdapter owner;
    public final String placementId;

    public NativeAdCallback(String placementId, NativeAdAdapter owner) {
        super();
        this.placementId = placementId;
        this.owner = owner;
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdClicked(TPAdInfo info) {
        owner.onClicked();
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdClosed(TPAdInfo info) {
        owner.onClosed(0);
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdImpression(TPAdInfo info) {
        // finishShowing is called before anything is recorded, here and on the show-failure path.
        NativeAdAdapter adapter = this.owner;
        adapter.finishShowing();
        adapter.stateTracker.onImpression();
        adapter.notifyImpression();
        AdConfigHelper adConfigHelper = AdConfigHelper.INSTANCE;
        // Built from the eCPM saved at load time and info; its value goes to the reporter and the
        // whole score goes to notifyRevenue.
        WeightedScore score = AdConfigHelper.scoreOf(adapter.ecpm, info);
        adapter.eventReporter.reportImpression(score.value, info);
        adapter.notifyRevenue(score);
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdLoadFailed(TPAdError error) {
        // A null error is reported as code 0 with a null message.
        int errorCode = error != null ? error.getErrorCode() : 0;
        String errorMsg = error != null ? error.getErrorMsg() : null;
        owner.notifyLoadFailed(errorCode, errorMsg);
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
        AdManager2 adManager2 = AdManager2.instance;
        NativeAdAdapter adapter = owner;
        SdkInitializer initializer = adManager2.getAdapter(22);
        if (initializer instanceof TradPlusAdapter) {
            TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) initializer;
            // A second load for a placement still in the set fails with -10009 and skips all
            // reporting. The test uses this callback's placementId, while the mark added below
            // uses the owner's placementId field.
            if (tradPlusAdapter.listeners.contains(placementId)) {
                adapter.notifyLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }
        SdkInitializer loadedInitializer = adManager2.getAdapter(22);
        if (loadedInitializer instanceof TradPlusAdapter) {
            TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) loadedInitializer;
            tradPlusAdapter.listeners.add(adapter.placementId);
        }

        // Stays 0.0 when info is null or parsing throws; the load is still reported with that
        // value.
        double ecpm = 0.0d;
        if (info != null) {
            Object outcome;
            try {
                Qa.o_2 tracker = Qa.q_2.n;
                double value = AdConfigHelper.INSTANCE.parseEcpm(info);
                adapter.ecpm = value;
                adapter.notifyEcpm(value);
                outcome = Unit.INSTANCE;
                ecpm = value;
            } catch (Throwable th) {
                Qa.o_2 tracker2 = Qa.q_2.n;
                outcome = I4.f_2.k(th);
            }
            Throwable error = Qa.q_2.a(outcome);
            if (error != null) {
                error.printStackTrace();
            }
        }

        adapter.eventReporter.reportLoaded(adapter.apiLevel, info, ecpm);
        adapter.stateTracker.onLoaded(placementId, adapter.adUnitKey, info, adapter.sceneId, ecpm, adapter, new BannerLoadAction(adapter, 23));
    }

    @Override  // com.tradplus.ads.open.nativead.NativeAdListener
    public final void onAdShowFailed(TPAdError error, TPAdInfo info) {
        NativeAdAdapter adapter = this.owner;
        adapter.finishShowing();
        int errorCode = error != null ? error.getErrorCode() : 0;
        String errorMsg = error != null ? error.getErrorMsg() : null;
        adapter.notifyShowFailed(errorCode, errorMsg);
    }
}
