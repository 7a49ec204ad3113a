/*
 * Receives Google Mobile Ads callbacks for one ad unit and forwards them to its adapter, which is
 * a NativeAdAdapter when adType is 0 and a BannerSlot otherwise. A clicked flag keeps a click from
 * being reported twice when both onAdClicked and onAdOpened fire. Failures and loads feed the
 * unit's prices into PriceStore and the adapter's loadGate. Only banners (adType 1) do load work
 * here, and a banner impression is held back while the slot is not visible.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public final class BannerAdListener2 extends AdListener {
    /**
     * Must match the adapter's class, because each callback casts listener by this value and a
     * mismatch throws ClassCastException. Values other than 0 and 1 reach the banner branches but
     * skip load handling.
     */
    public final int adType;
    /**
     * Set by onAdClicked and cleared by close, impression and open, so an open right after a click
     * is not counted again.
     */
    public boolean clicked;
    /**
     * Key under which prices are recorded and analytics are tracked.
     */
    public final String adUnitId;
    public final AdAdapterBase listener;

    public BannerAdListener2(int i, AdAdapterBase adLoadCallback, String str) {
        this.adType = i;
        this.adUnitId = str;
        this.listener = adLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        switch (this.adType) {
            case 0:
                super.onAdClicked();
                this.clicked = true;
                ((NativeAdAdapter) this.listener).notifyClicked();
                return;
            default:
                super.onAdClicked();
                this.clicked = true;
                ((BannerSlot) this.listener).notifyClicked();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.adType) {
            case 0:
                super.onAdClosed();
                // Clearing here makes the next open that comes without a click count as one.
                this.clicked = false;
                ((NativeAdAdapter) this.listener).notifyClosed(0);
                return;
            default:
                super.onAdClosed();
                this.clicked = false;
                ((BannerSlot) this.listener).notifyClosed(0);
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.adType) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                NativeAdAdapter nativeAdAdapter = (NativeAdAdapter) this.listener;
                double d = nativeAdAdapter.ecpm;
                // A bid price at or below 1e-9 counts as none. A positive one is stored with
                // recordMax under the unit before the adapter hears of the failure.
                if (d > 1.0E-9d) {
                    PriceStore.recordMax(d, this.adUnitId);
                }
                nativeAdAdapter.notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                BannerSlot bannerSlot = (BannerSlot) this.listener;
                double d2 = bannerSlot.ecpm;
                if (d2 > 1.0E-9d) {
                    PriceStore.recordMax(d2, this.adUnitId);
                }
                bannerSlot.notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.adType) {
            case 0:
                super.onAdImpression();
                this.clicked = false;
                NativeAdAdapter nativeAdAdapter = (NativeAdAdapter) this.listener;
                // The gate learns of the impression before the adapter's listeners are notified.
                nativeAdAdapter.loadGate.onImpression();
                nativeAdAdapter.notifyImpression();
                return;
            default:
                super.onAdImpression();
                this.clicked = false;
                BannerSlot bannerSlot = (BannerSlot) this.listener;
                // Neither loadGate nor the listeners are told while the slot is invisible.
                if (bannerSlot.visible) {
                    bannerSlot.loadGate.onImpression();
                    bannerSlot.notifyImpression();
                    return;
                } else {
                    // Report the impression later, once the banner becomes visible.
                    bannerSlot.pendingImpression = true;
                    return;
                }
        }
    }

    @Override
    public void onAdLoaded() {
        ResponseInfo responseInfo;
        AdapterResponseInfo loadedAdapterResponseInfo;
        String adSourceId;
        switch (this.adType) {
            case 1:
                super.onAdLoaded();
                BannerSlot bannerSlot = (BannerSlot) this.listener;
                AdView adView = bannerSlot.adView;
                ResponseInfo responseInfo2 = adView != null ? adView.getResponseInfo() : null;
                // Any null link in the response chain leaves adSourceId empty rather than null.
                if (responseInfo2 == null || (loadedAdapterResponseInfo = responseInfo2.getLoadedAdapterResponseInfo()) == null || (adSourceId = loadedAdapterResponseInfo.getAdSourceId()) == null) {
                    adSourceId = "";
                }
                bannerSlot.adSourceId = adSourceId;
                AdView adView2 = bannerSlot.adView;
                responseInfo = adView2 != null ? adView2.getResponseInfo() : null;
                adstats.AnalyticsTracker analyticsTracker = bannerSlot.loadStats;
                String str = this.adUnitId;
                analyticsTracker.track(str, adSourceId, responseInfo);
                // The price tracked for this response wins; without one, the unit's stored average
                // stands in.
                Double d = (Double) analyticsTracker.price;
                double dDoubleValue = d != null ? d.doubleValue() : AdInfoStore.getAverage(str);
                double d2 = bannerSlot.ecpm;
                // Example: ecpm 2.5 with a tracked 1.8 records 2.5 as a minimum, sets bidFloor
                // from it and prices at 2.5. Ecpm 0 with 1.8 prices at 1.8. With neither above
                // 1e-9, the price passed on is 0 and updatePrice is skipped.
                if (d2 > 1.0E-9d) {
                    PriceStore.recordMin(d2, str);
                    bannerSlot.bidFloor = com.bumptech.glide.c_2.a(bannerSlot.ecpm);
                    double d3 = bannerSlot.ecpm;
                    if (d3 > dDoubleValue) {
                        bannerSlot.updatePrice(d3);
                        dDoubleValue = d3;
                    } else {
                        bannerSlot.updatePrice(dDoubleValue);
                    }
                } else if (dDoubleValue > 1.0E-9d) {
                    bannerSlot.updatePrice(dDoubleValue);
                } else {
                    dDoubleValue = 0.0d;
                }
                // The resolved price, not the raw ecpm, is what loadGate receives along with the
                // view and source id.
                bannerSlot.loadGate.onLoaded(str, bannerSlot.sourceTag, bannerSlot.adView, bannerSlot.adSourceId, bannerSlot.extraData, dDoubleValue, bannerSlot);
                return;
            // Other types only call super here; the matching native pricing sequence sits in
            // NativeAdListener3.onNativeAdLoaded.
            default:
                super.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.adType) {
            case 0:
                super.onAdOpened();
                // Example: a click followed by an open reports one click, while an open with no
                // click before it is reported as the click.
                if (!this.clicked) {
                    ((NativeAdAdapter) this.listener).notifyClicked();
                }
                this.clicked = false;
                return;
            default:
                super.onAdOpened();
                if (!this.clicked) {
                    ((BannerSlot) this.listener).notifyClicked();
                }
                this.clicked = false;
                return;
        }
    }
}
