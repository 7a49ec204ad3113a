/*
 * Runs one ad session for an AdInfo. It picks a network adapter from the AdInfo's networkType and
 * keeps it in the adapter field. sendRequest wraps the session in a DelegatingAdapter, builds the
 * adapter around that delegate and starts it with the unit id and the request params. prepare
 * resets the adapter and release drops both it and the listener. isViewable combines the base
 * class result with the adapter's readiness and releases the session once it decides the session
 * is done.
 */
package app.ads3;

import admodel.AdInfo;

import java.util.HashMap;

public final class RewardAdController extends AdMeasurementSession {
    public AdapterBase adapter;
    public boolean retryEnabled;

    public RewardAdController(AdInfo adInfo, double bidPrice, SessionListener sessionListener) {
        super(adInfo, bidPrice, sessionListener);
    }

    @Override
    public final void prepare() {
        // Does nothing before sendRequest has set an adapter or after release has cleared it.
        AdapterBase current = this.adapter;
        if (current != null) {
            current.resetState();
        }

    }

    @Override
    public final void sendRequest(HashMap params) {
        AdInfo info = this.adData;
        DelegatingAdapter delegate = new DelegatingAdapter(this, 0);
        AdapterBase created;
        // Types 4 and 40 get InterstitialAdapter2, except that type 4 with prefetch gets the
        // preloaded adapter. Type 6 gets Pangle, type 14 the secondary adapter, and types 22 and
        // 26 get InterstitialAd2 with flag 1 and 0. Types 11, 20, 60 and 99, and every type not
        // listed, get FacebookInterstitialAdapter; for example, type 26 gives new
        // InterstitialAd2(delegate, 0).
        switch (info.networkType) {
            case 4:
                if (info.prefetch) {
                    created = new PreloadedInterstitialAdapter(delegate);
                    PreloadedInterstitialAdapter preloaded = (PreloadedInterstitialAdapter) created;
                    // The prefetched adapter starts with empty placement, source and request ids.
                    preloaded.placementId = "";
                    preloaded.adSourceId = "";
                    preloaded.requestId = "";
                } else {
                    created = new InterstitialAdapter2(delegate);
                }
                break;
            case 6:
                created = new PangleInterstitialAdapter(delegate);
                break;
            case 11:
                created = new FacebookInterstitialAdapter(delegate);
                break;
            case 14:
                created = new SecondaryInterstitialAdapter(delegate);
                break;
            default:
                switch (info.networkType) {
                    case 20:
                        created = new FacebookInterstitialAdapter(delegate);
                        break;
                    case 22:
                        created = new InterstitialAd2(delegate, 1);
                        break;
                    default:
                        switch (info.networkType) {
                            case 26:
                                created = new InterstitialAd2(delegate, 0);
                                break;
                            default:
                                switch (info.networkType) {
                                    case 40:
                                        created = new InterstitialAdapter2(delegate);
                                        break;
                                    default:
                                        switch (info.networkType) {
                                            case 60:
                                                created = new FacebookInterstitialAdapter(delegate);
                                                break;
                                            case 99:
                                                created = new FacebookInterstitialAdapter(delegate);
                                                break;
                                            default:
                                                created = new FacebookInterstitialAdapter(delegate);
                                        }
                                }
                        }
                }
        }

        this.adapter = created;
        created.reportEvent(info.unitId, params);
    }

    @Override
    public final void release() {
        AdapterBase current = this.adapter;
        if (current != null) {
            current.loadAd();
        }

        this.adapter = null;
        this.listener = null;
    }

    @Override
    public final boolean isViewable() {
        boolean viewable = super.isViewable();
        if (viewable) {
            AdapterBase current = this.adapter;
            if (current != null) {
                current.destroyAd();
            }
        }

        // done stays true when the base class reports viewable, when there is no adapter, or when
        // the adapter is ready. It turns false only for a session that is not viewable and has an
        // adapter that is not ready; for example, not viewable with a ready adapter gives true and
        // releases the session.
        boolean done = true;
        if (!viewable) {
            AdapterBase current = this.adapter;
            if (current != null ? !current.isAdReady() : false) {
                done = false;
            }
        }

        if (done) {
            this.release();
        }

        return done;
    }
}
