/*
 * Receives per-source status callbacks from the AnyThink SDK and forwards them to the ad loader in
 * listener, chosen by the type code given at construction. Each handler casts listener to the
 * class for that type: 0 is interstitial, 1 native, 2 reward video, 3 splash, and the
 * bidding-filled and bidding-fail handlers treat any other value as banner. If the class doesn't
 * match, the cast throws ClassCastException when the callback runs. Attempts and bidding attempts
 * go to the loader's AdSourceTracker, bid fills go to onBidFilled, and bidding failures go to
 * trackBiddingFail. Fills from sources whose firm id maps to network type 4 are handed to a
 * coroutine on AppScope, as are attempts for types 0 and 3.
 */
package app.ads3;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

import bidding.BidCallback;
import app.ads3.NetworkFirms;
import common.AppScope;
import coroutines.CoroutineLauncher;

public final class AdSourceStatusListener implements ATAdSourceStatusListener {
    /**
     * Loader that receives the forwarded events; its concrete class must match type.
     */
    public final BidCallback listener;
    public final int type;

    /**
     * type selects the cast applied to callback in every handler, so the two must agree.
     */
    public AdSourceStatusListener(int i, BidCallback callback, String str) {
        this.type = i;
        this.listener = callback;
    }

    private final void reportAttemptError(ATAdInfo aTAdInfo, AdError error) {
    }

    private final void reportBiddingError(ATAdInfo aTAdInfo, AdError error) {
    }

    private final void reportFillError(ATAdInfo aTAdInfo, AdError error) {
    }

    private final void reportLoadError(ATAdInfo aTAdInfo, AdError error) {
    }

    private final void reportShowError(ATAdInfo aTAdInfo, AdError error) {
    }

    private final void recordAttempt(ATAdInfo aTAdInfo) {
    }

    private final void recordBiddingAttempt(ATAdInfo aTAdInfo) {
    }

    private final void recordBiddingFail(ATAdInfo aTAdInfo) {
    }

    private final void recordLoadFail(ATAdInfo aTAdInfo) {
    }

    private final void recordShow(ATAdInfo aTAdInfo) {
    }

    private final void recordClick(ATAdInfo aTAdInfo) {
    }

    private final void recordClose(ATAdInfo aTAdInfo) {
    }

    private final void recordImpression(ATAdInfo aTAdInfo) {
    }

    private final void recordReward(ATAdInfo aTAdInfo) {
    }

    private final void recordFill(ATAdInfo aTAdInfo) {
    }

    private final void recordLoad(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onAdSourceAttempt(ATAdInfo info) {
        // Only the interstitial (0) and splash (3) types record attempts; native, reward and other
        // types do nothing. A null info is ignored.
        switch (this.type) {
            case 0:
                if (info != null) {
                    int networkType = NetworkFirms.toNetworkType(info.getNetworkFirmId());
                    InterstitialAd2 interstitial = (InterstitialAd2) this.listener;
                    // network type 4 is reported from a coroutine
                    if (networkType == 4) {
                        // The launch returns at once, so the report runs after this callback has
                        // returned; the bidding-filled handler launches the same coroutine class
                        // with 1 in place of 0.
                        CoroutineLauncher.launch(AppScope.INSTANCE, null, null, new InterstitialReportCoroutine(interstitial, info, null, 0), 3);
                    } else {
                        // isHeaderBiddingAdsource returns an int; 1 counts as true and any other
                        // value as false.
                        boolean headerBidding = info.isHeaderBiddingAdsource() == 1;
                        String adsourceId = info.getAdsourceId();
                        int networkFirmId = info.getNetworkFirmId();
                        String placementId = interstitial.placementId;
                        ((AdSourceTracker) interstitial.tracker).trackAttempt(adsourceId, networkFirmId, placementId, headerBidding);
                    }
                }
                return;
            case 1:
            case 2:
                break;
            case 3:
                if (info != null) {
                    int networkType = NetworkFirms.toNetworkType(info.getNetworkFirmId());
                    SplashAdAdapter splash = (SplashAdAdapter) this.listener;
                    // Same split as the interstitial case, but the type-4 report goes through
                    // BiddingReportCoroutine.
                    if (networkType == 4) {
                        CoroutineLauncher.launch(AppScope.INSTANCE, null, null, new BiddingReportCoroutine(splash, info, null, 0), 3);
                        break;
                    }
                    boolean headerBidding = info.isHeaderBiddingAdsource() == 1;
                    String adsourceId = info.getAdsourceId();
                    int networkFirmId = info.getNetworkFirmId();
                    String placementId = splash.placementId;
                    ((AdSourceTracker) splash.tracker).trackAttempt(adsourceId, networkFirmId, placementId, headerBidding);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onAdSourceBiddingAttempt(ATAdInfo info) {
        // Records a bidding attempt for the interstitial and splash types only. It passes firm id
        // before source id, the reverse of the order trackAttempt takes. A null info is ignored.
        switch (this.type) {
            case 0:
                if (info != null) {
                    String adsourceId = info.getAdsourceId();
                    int networkFirmId = info.getNetworkFirmId();
                    InterstitialAd2 interstitial = (InterstitialAd2) this.listener;
                    String placementId = interstitial.placementId;
                    ((AdSourceTracker) interstitial.tracker).trackBiddingAttempt(networkFirmId, adsourceId, placementId);
                }
                return;
            case 1:
            case 2:
                break;
            case 3:
                if (info != null) {
                    String adsourceId = info.getAdsourceId();
                    int networkFirmId = info.getNetworkFirmId();
                    SplashAdAdapter splash = (SplashAdAdapter) this.listener;
                    String placementId = splash.placementId;
                    ((AdSourceTracker) splash.tracker).trackBiddingAttempt(networkFirmId, adsourceId, placementId);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onAdSourceBiddingFilled(ATAdInfo info) {
        // Reports the bid price to the loader for every type. Unlike the attempt handlers, it
        // accepts a null info, falling back to firm id 26 and eCPM 0.0.
        AppScope scope = AppScope.INSTANCE;
        BidCallback callback = this.listener;
        double defaultEcpm = 0.0;
        // Used when info is null; its mapped network type picks the path just as a real firm id
        // would.
        int defaultFirmId = 26;
        switch (this.type) {
            case 0: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : defaultFirmId);
                InterstitialAd2 interstitial = (InterstitialAd2) callback;
                if (networkType == 4) {
                    if (info != null) {
                        CoroutineLauncher.launch(scope, null, null, new InterstitialReportCoroutine(interstitial, info, null, 1), 3);
                    } else {
                        // Reached only when firm id 26 maps to type 4. With no info to hand the
                        // coroutine, the fill is reported directly with price 0.0 and type 4.
                        interstitial.onBidFilled(0.0, 4);
                    }
                } else {
                    // Other network types report the SDK eCPM at once; for example, info with eCPM
                    // 1.25 and network type 2 calls onBidFilled(1.25, 2).
                    interstitial.onBidFilled(info != null ? info.getEcpm() : defaultEcpm, networkType);
                }
                return;
            }
            case 1: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : defaultFirmId);
                BidCallback nativeLoader = (NativeAdLoader) callback;
                if (networkType == 4) {
                    if (info != null) {
                        // The native (0), reward (2) and banner (8) cases share
                        // AdSourceReportCoroutine, each passing its own trailing code.
                        CoroutineLauncher.launch(scope, null, null, new AdSourceReportCoroutine(nativeLoader, info, null, 0), 3);
                    } else {
                        nativeLoader.onBidFilled(0.0, 4);
                    }
                } else {
                    nativeLoader.onBidFilled(info != null ? info.getEcpm() : defaultEcpm, networkType);
                }
                return;
            }
            case 2: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : defaultFirmId);
                BidCallback rewardLoader = (RewardVideoLoader) callback;
                if (networkType == 4) {
                    if (info != null) {
                        CoroutineLauncher.launch(scope, null, null, new AdSourceReportCoroutine(rewardLoader, info, null, 2), 3);
                    } else {
                        rewardLoader.onBidFilled(0.0, 4);
                    }
                } else {
                    rewardLoader.onBidFilled(info != null ? info.getEcpm() : defaultEcpm, networkType);
                }
                return;
            }
            case 3: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : defaultFirmId);
                SplashAdAdapter splash = (SplashAdAdapter) callback;
                if (networkType == 4) {
                    if (info != null) {
                        CoroutineLauncher.launch(scope, null, null, new BiddingReportCoroutine(splash, info, null, 1), 3);
                    } else {
                        splash.onBidFilled(0.0, 4);
                    }
                } else {
                    splash.onBidFilled(info != null ? info.getEcpm() : defaultEcpm, networkType);
                }
                return;
            }
            // Any type outside 0 to 3 is handled as a banner.
            default: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                // Both values are computed from the same firm id; checkedType picks the branch and
                // networkType is the type reported.
                int checkedType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : defaultFirmId);
                BidCallback bannerLoader = (BannerAdLoader) callback;
                if (checkedType == 4) {
                    if (info != null) {
                        CoroutineLauncher.launch(scope, null, null, new AdSourceReportCoroutine(bannerLoader, info, null, 8), 3);
                    } else {
                        bannerLoader.onBidFilled(0.0, 4);
                    }
                } else {
                    bannerLoader.onBidFilled(info != null ? info.getEcpm() : defaultEcpm, networkType);
                }
                return;
            }
        }
    }

    @Override
    public final void onAdSourceBiddingFail(ATAdInfo info, AdError error) {
        // Each type records a bidding failure on its loader's tracker, passing only the network
        // type; a null info falls back to firm id 26, and any type outside 0 to 3 goes to the
        // banner loader.
        switch (this.type) {
            case 0: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                ((AdSourceTracker) ((InterstitialAd2) this.listener).tracker).trackBiddingFail(networkType);
                return;
            }
            case 1: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                ((AdSourceTracker) ((NativeAdLoader) this.listener).tracker).trackBiddingFail(networkType);
                return;
            }
            case 2: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                ((AdSourceTracker) ((RewardVideoLoader) this.listener).tracker).trackBiddingFail(networkType);
                return;
            }
            case 3: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                ((AdSourceTracker) ((SplashAdAdapter) this.listener).tracker).trackBiddingFail(networkType);
                return;
            }
            default: {
                int networkType = NetworkFirms.toNetworkType(info != null ? info.getNetworkFirmId() : 26);
                ((AdSourceTracker) ((BannerAdLoader) this.listener).tracker).trackBiddingFail(networkType);
                return;
            }
        }
    }

    @Override
    public final void onAdSourceLoadFail(ATAdInfo aTAdInfo, AdError error) {
        int i = this.type;
    }

    @Override
    public final void onAdSourceLoadFilled(ATAdInfo aTAdInfo) {
        int i = this.type;
    }
}
