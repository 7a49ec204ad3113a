/*
 * A banner measurement session. sendRequest picks a banner adapter by the ad's platform id, stores
 * it in adHandler, adds the ad type to the request map and starts the load with the unit id and
 * bidding data. release destroys the adapter and clears adHandler and listener. isViewable
 * combines the base check with the adapter's answers and releases the session whenever it returns
 * true.
 */
package app.ads3;

import app.ads3.Loader;

import java.util.HashMap;

public final class BannerAdController extends AdMeasurementSession {
    public AdAdapterBase adHandler;

    public BannerAdController(admodel.AdInfo ad, double initDelay, SessionListener listener) {
        super(ad, initDelay, listener);
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void sendRequest(HashMap hashMap) {
        AdAdapterBase adapterBase;
        admodel.AdInfo adItem = adData;
        int platformId = adItem.getPlatformId();
        Loader loader = new Loader(this);

        // Picks the banner adapter for the ad's platform id.
        if (platformId != 4) {
            if (platformId != 6) {
                if (platformId != 11) {

                    if (platformId != 14) {
                        if (platformId != 20) {
                            if (platformId != 22) {
                                if (platformId != 26) {
                                    if (platformId != 40) {
                                        if (platformId != 60) {
                                            // Ids not listed fall through to here. Ids 11, 20 and
                                            // 60 get the same BannerAdHolder with 1, and only 14
                                            // gets 0. Ids 4 and 40 share BannerSlot.
                                            adapterBase = new BannerAdHolder(loader, 1);
                                        } else {
                                            adapterBase = new BannerAdHolder(loader, 1);
                                        }
                                    } else {
                                        adapterBase = new BannerSlot(loader);
                                    }
                                } else {
                                    adapterBase = new BannerAdController2(loader);
                                }
                            } else {
                                adapterBase = new TradPlusBanner(loader);
                            }
                        } else {
                            adapterBase = new BannerAdHolder(loader, 1);
                        }
                    } else {
                        adapterBase = new BannerAdHolder(loader, 0);
                    }
                } else {
                    adapterBase = new BannerAdHolder(loader, 1);
                }
            } else {
                adapterBase = new PangleBannerAdapter(loader);
            }
        } else {
            adapterBase = new BannerSlot(loader);
        }

        // The adapter is stored before load, so release and isViewable can reach it while the load
        // is still running.
        adHandler = adapterBase;
        // The entry is written into the caller's map, which then goes to the adapter.
        hashMap.put("type_banner", adItem.adType);
        adapterBase.load(adItem.unitId, adItem.bidding, hashMap);
    }

    @Override
    public final void release() {
        AdAdapterBase adapter = adHandler;
        if (adapter != null) {
            adapter.onDestroy();
        }
        // With adHandler cleared, a second release call does not destroy the adapter again.
        adHandler = null;
        listener = null;
    }

    @Override
    public final boolean isViewable() {
        AdAdapterBase adapter;
        // When the base check is true, the adapter is resumed, canShow stays true, the session is
        // released and true comes back. When it is false, the adapter's canShowFallback decides,
        // or true if there is no adapter. A true answer releases the session too.
        var visible = super.isViewable();
        if (visible && (adapter = adHandler) != null) {
            adapter.onResume();
        }
        var canShow = true;
        if (!visible) {
            adapter = adHandler;
            if (adapter != null) {
                canShow = adapter.canShowFallback();
            }
        }
        if (canShow) {
            release();
        }
        return canShow;
    }
}
