/*
 * Relays TradPlus banner events for one placement to the owning TradPlusBanner. Clicks, closes,
 * load failures and show failures go straight to the owner's reporting methods. An impression
 * evicts the cache, resets the request loader, schedules the next load and reports a price score.
 * A successful load first guards against a repeat through the TradPlus adapter's listener set. It
 * then parses the price and hands the ad to the owner's request loader, along with a
 * BannerLoadAction for type 26.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;

import app.banner.BannerLoadAction;

public final class BannerAdListenerImpl extends BannerAdListener {

    public final String placementId;
    public final TradPlusBanner owner;

    public BannerAdListenerImpl(TradPlusBanner tradPlusBanner, String str) {
        this.owner = tradPlusBanner;
        this.placementId = str;
    }

    @Override
    public final void onAdClicked(TPAdInfo tPAdInfo) {
        this.owner.reportClick();
    }

    @Override
    public final void onAdClosed(TPAdInfo tPAdInfo) {
        this.owner.reportClose(0);
    }

    @Override
    public final void onAdImpression(TPAdInfo tPAdInfo) {
        TradPlusBanner tradPlusBanner = this.owner;
        tradPlusBanner.evictCache();
        tradPlusBanner.requestLoader.reset();
        tradPlusBanner.scheduleNext();
        AdConfigHelper adConfigHelper = AdConfigHelper.INSTANCE;
        // The score is built from the price the owner recorded at load time and this impression's
        // info. It is reported as a price difference and then passed to onResponse.
        WeightedScore weightedScore = AdConfigHelper.buildResponse(tradPlusBanner.price, tPAdInfo);
        tradPlusBanner.eventRelay.reportPriceDiffTp(weightedScore.score, tPAdInfo);
        tradPlusBanner.onResponse(weightedScore);
    }

    @Override
    public final void onAdLoadFailed(TPAdError tPAdError) {
        TradPlusBanner tradPlusBanner = this.owner;
        // A null error is reported as code 0 with a null message.
        tradPlusBanner.reportError((tPAdError != null ? tPAdError.getErrorCode() : 0), tPAdError != null ? tPAdError.getErrorMsg() : null);
    }

    @Override
    public final void onAdLoaded(TPAdInfo tPAdInfo) {
        AdManager2 adManager = AdManager2.instance;
        // The duplicate check and the registration below both happen only when adapter 22 is a
        // TradPlusAdapter; any other adapter skips both.
        SdkInitializer initializer = adManager.getAdapter(22);
        if (initializer instanceof TradPlusAdapter) {
            TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) initializer;
            String str = this.placementId;
            // A placement already in the set counts as loaded before, so it is reported as
            // ERROR_LOAD_TWICE_ERROR (-10009) and goes no further.
            if (tradPlusAdapter.listeners.contains(str)) {
                this.owner.reportError(-10009, "ERROR_LOAD_TWICE_ERROR");
                return;
            }
        }
        this.owner.getClass();
        SdkInitializer initializer2 = adManager.getAdapter(22);
        if (initializer2 instanceof TradPlusAdapter) {
            TradPlusAdapter tradPlusAdapter2 = (TradPlusAdapter) initializer2;
            String str2 = this.owner.adUnitId;
            // Registers the owner's adUnitId, while the check above looks up this listener's
            // placementId.
            tradPlusAdapter2.listeners.add(str2);
        }
        // The price stays 0.0 when there is no ad info. If parsePrice throws, the owner's price is
        // left unchanged and 0.0 is passed on below.
        double d = 0.0;
        if (tPAdInfo != null) {
            try {
                Qa.o_2 resultCompanion = Qa.q_2.n;
                d = AdConfigHelper.INSTANCE.parsePrice(tPAdInfo);
                this.owner.price = d;
                this.owner.updatePrice(d);
            } catch (Throwable th) {
                d = 0.0;
                Qa.o_2 resultCompanion2 = Qa.q_2.n;
                th.printStackTrace();
            }
        }
        this.owner.eventRelay.notifyTpBid(this.owner.slotIndex, tPAdInfo, d);
        // The bid is reported before the load continues, with the parsed price or 0.0.
        this.owner.requestLoader.loadAd(this.placementId, this.owner.scene, tPAdInfo, this.owner.bidToken, d, this.owner, new BannerLoadAction(this.owner, 26));
    }

    @Override
    public final void onAdShowFailed(TPAdError tPAdError, TPAdInfo tPAdInfo) {
        TradPlusBanner tradPlusBanner = this.owner;
        // The cached ad is evicted before the error is passed on. A null error gives code 0 and a
        // null message.
        tradPlusBanner.evictCache();
        tradPlusBanner.handleShowError((tPAdError != null ? tPAdError.getErrorCode() : 0), tPAdError != null ? tPAdError.getErrorMsg() : null);
    }
}
