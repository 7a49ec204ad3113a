/*
 * The concrete adapter is chosen from networkType at send time and stored in delegate. The extras
 * map goes straight to it. release drops both the delegate and the listener, and isViewable can
 * trigger that release.
 */
package app.ads3;

import java.util.HashMap;

import admodel.AdInfo;

/**
 * Session that picks a concrete adapter from adInfo.networkType when a request is sent, then forwards the
 * request to it.
 */
public final class MediationInterstitialAdapter extends AdMeasurementSession {

    public AdAdapterBase delegate;

    public MediationInterstitialAdapter(AdInfo adInfo, double price, SessionListener sessionListener) {
        super(adInfo, price, sessionListener);
    }

    @Override
    public final void prepare() {
        //do nothing
    }

    @Override
    public final void sendRequest(HashMap hashMap) {
        AdInfo adInfo = this.adData;
        int type = adInfo.networkType;
        DelegatingAdapter delegatingAdapter = new DelegatingAdapter(this, 1);
        AdAdapterBase adapter;
        // Type 4 with bidding, and type 14, use RewardVideoAdapter with variants 1 and 0. Type 4
        // without bidding and type 40 use AdmobRewardedAdapter. Type 6 uses RewardedAdLoader.
        // Types 22 and 26 use RewardVideoLoader with variants 1 and 0. Types 11 and 20, and any
        // unknown type, use FacebookRewardedAdapter.
        switch (type) {
            case 4:
                if (adInfo.bidding) {
                    RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter(delegatingAdapter, 1);
                    adapter = rewardVideoAdapter;
                    // The bidding variant starts with empty adId and loadedAd strings.
                    rewardVideoAdapter.adId = "";
                    rewardVideoAdapter.loadedAd = "";
                } else {
                    adapter = new AdmobRewardedAdapter(delegatingAdapter);
                }
                break;
            case 6:
                adapter = new RewardedAdLoader(delegatingAdapter);
                break;
            case 11:
                adapter = new FacebookRewardedAdapter(delegatingAdapter);
                break;
            case 14:
                adapter = new RewardVideoAdapter(delegatingAdapter, 0);
                break;
            case 20:
                adapter = new FacebookRewardedAdapter(delegatingAdapter);
                break;
            case 22:
                adapter = new RewardVideoLoader(delegatingAdapter, 1);
                break;
            case 26:
                adapter = new RewardVideoLoader(delegatingAdapter, 0);
                break;
            case 40:
                adapter = new AdmobRewardedAdapter(delegatingAdapter);
                break;
            default:
                adapter = new FacebookRewardedAdapter(delegatingAdapter);
        }
        // The delegate is stored before the request is forwarded, so events raised during
        // reportEvent can already reach it through the session.
        this.delegate = adapter;
        adapter.reportEvent(adInfo.unitId, hashMap);
    }

    @Override
    public final void release() {
        // Calling this a second time does nothing, because delegate is already null.
        AdAdapterBase adAdapterBase = this.delegate;
        if (adAdapterBase != null) {
            adAdapterBase.releaseAd();
        }
        this.delegate = null;
        this.listener = null;
    }

    @Override
    public final boolean isViewable() {
        boolean superIsViewable = super.isViewable();
        if (superIsViewable && this.delegate != null) {
            this.delegate.isAdReleased();
        }
        boolean z = true;
        // The result is false only when the base check fails and a delegate exists whose ad is not
        // null. In every other case the session releases itself and returns true. For example, no
        // delegate gives true and a release.
        if (!superIsViewable && (this.delegate != null ? !this.delegate.isAdNull() : false)) {
            z = false;
        }
        if (z) {
            release();
        }
        return z;
    }

}
