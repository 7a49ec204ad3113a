/*
 * Wraps one interstitial ad from one of two SDKs, chosen by mode: mode 0 drives an AnyThink
 * ATInterstitial and every other mode a TradPlus TPInterstitial, both kept in the untyped ad field
 * and cast per mode. reportEvent is the load entry point: it copies ids out of localExtra, asks
 * loadController whether to go on, creates and wires the SDK object only when ad is null, and
 * starts loading; the TradPlus path without a payload goes through the three-argument loadAd.
 * showAd, isAdReady and destroyAd read the same ad object, the no-argument loadAd releases it so
 * the next load builds a fresh one, and removeFromCache drops this ad's id from a set held by
 * another registered SDK adapter.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.interstitial.api.ATInterstitial;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import app.adapters.MultiAdapter;
import app.ads.Dispatcher;
import app.ads.SharedState;
import analytics.Analytics;
import network.NetworkUtils;
import placement.AdUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InterstitialAd2 extends AdapterBase {
    /**
     * 0 selects the ATInterstitial paths and any other value selects TPInterstitial; it is fixed
     * at construction, so the cast of ad in each method matches what was created.
     */
    public final int mode;
    /**
     * Holds an ATInterstitial or a TPInterstitial depending on mode, or null before the first load
     * and after the no-argument loadAd; a non-null value is reused by later loads instead of being
     * recreated.
     */
    public Object ad;
    /**
     * Last eCPM parsed by computeEcpm; left unchanged when parsing fails.
     */
    public double ecpm;
    /**
     * Filled from localExtra on each load; never null, and empty when the key is missing or its
     * value is not a String.
     */
    public String adUnitKey;
    /**
     * The TradPlus unit id in non-zero modes; in mode 0 it is the "h81m" value, falling back to
     * the unit id. removeFromCache and resetState key on it when mode is not 0.
     */
    public String placementId;
    /**
     * In mode 0 this is the AnyThink unit id itself, used by removeFromCache and resetState; in
     * other modes it comes from the "bukm" extra.
     */
    public String sceneId;
    public final Object reporter;
    public final Object loadController;

    public InterstitialAd2(DelegatingAdapter adManager, int fallbackMode) {
        super(adManager);
        mode = fallbackMode;
        sceneId = "";
        placementId = "";
        adUnitKey = "";
        // Only the last AdLoader argument differs: mode 1 passes 0, and every other mode,
        // including 0, passes 1.
        switch (fallbackMode) {
            case 1:
                reporter = new BiddingReporter();
                loadController = new AdLoader(apiLevel, AdType.TYPE_INTER, 0);
                break;
            default:
                reporter = new BiddingReporter();
                loadController = new AdLoader(apiLevel, AdType.TYPE_INTER, 1);
                break;
        }
    }

    /**
     * Parses the eCPM from info, stores it on adapter and notifies; returns 0.0 when info is null
     * or anything in the try throws. If notifyEcpm throws after the field was set, adapter.ecpm
     * keeps the new value while the return is 0.0.
     */
    public static final double computeEcpm(InterstitialAd2 adapter, TPAdInfo info) {
        double result = 0.0d;
        if (info != null) {
            Object outcome;
            try {
                Qa.o_2 tracker = Qa.q_2.n;
                double value = AdConfigHelper.INSTANCE.parseEcpm(info);
                adapter.ecpm = value;
                adapter.notifyEcpm(value);
                outcome = Unit.INSTANCE;
                result = value;
            } catch (Throwable th) {
                Qa.o_2 tracker2 = Qa.q_2.n;
                outcome = kotlin.ResultKt.createFailure(th);
            }
            Throwable error = Qa.q_2.a(outcome);
            if (error != null) {
                error.printStackTrace();
            }
        }
        return result;
    }

    // True when there is no loaded ad that is ready to show.
    @Override // app.ads3.AdapterBase
    public final boolean isAdReady() {
        switch (this.mode) {
            case 0: {
                ATInterstitial interstitial = (ATInterstitial) ad;
                // The cached id is dropped as soon as the SDK reports the held ad is not ready,
                // before the answer is computed.
                if (interstitial != null && !interstitial.isAdReady()) {
                    removeFromCache();
                }
                ATInterstitial current = (ATInterstitial) ad;
                return current == null || !current.isAdReady();
            }
            default: {
                TPInterstitial interstitial = (TPInterstitial) ad;
                if (interstitial != null && !interstitial.isReady()) {
                    removeFromCache();
                }
                TPInterstitial current = (TPInterstitial) ad;
                return current == null || !current.isReady();
            }
        }
    }

    /**
     * In mode 0 the unit is passed to trackAdUnit before the id is dropped; other modes only drop
     * the id. The ad object itself stays in place.
     */
    @Override // app.ads3.AdapterBase
    public final void destroyAd() {
        if (mode != 0) {
            removeFromCache();
            return;
        }
        trackAdUnit(adUnitKey);
        removeFromCache();
    }

    /**
     * Sets up and starts a TradPlus load. Non-blank preloadData is handed to the SDK as default
     * config, and localExtra supplies ids, an optional bid price and the custom params. Returns
     * silently when loadController declines, and reports -10008 when no context or ad is
     * available.
     */
    public void loadAd(String adUnitId, String preloadData, HashMap localExtra) {
        AdUtils.updatePlacementCustomMap(adUnitId);
        placementId = adUnitId;
        // Only String values are taken; anything else, or a missing key, leaves sceneId as an
        // empty string.
        Object rawScene = localExtra.get("bukm");
        String scene;
        if (rawScene instanceof String) {
            scene = (String) rawScene;
        } else {
            scene = null;
        }
        if (scene == null) {
            scene = "";
        }
        sceneId = scene;
        Object rawUnitKey = localExtra.get("h81m");
        String unitKey;
        if (rawUnitKey instanceof String) {
            unitKey = (String) rawUnitKey;
        } else {
            unitKey = null;
        }
        if (unitKey == null) {
            unitKey = "";
        }
        adUnitKey = unitKey;
        // A false answer ends the load without any failure callback, so the caller hears nothing
        // from this adapter.
        if (!((AdLoader) loadController).checkBlocked(adUnitId, this)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context != null) {
            TPInterstitial existing = (TPInterstitial) ad;
            // An existing object is reloaded as it is: no new listeners or params are attached,
            // and its cached id is dropped only if it is not ready.
            if (existing != null) {
                if (!existing.isReady()) {
                    removeFromCache();
                }
            } else {
                TPInterstitial created = new TPInterstitial(context, adUnitId);
                NetworkUtils.register(created);
                ad = created;
                // The price is forwarded only if it parses to a number above zero. Example: "0.35"
                // becomes customBidPrice "0.35", while "0", "-1" or "abc" are dropped and
                // localExtra goes on unchanged.
                Object rawPrice = localExtra.get("Qlke8F4Y");
                String price;
                if (rawPrice instanceof String) {
                    price = (String) rawPrice;
                } else {
                    price = null;
                }
                if (price != null) {
                    Double parsed = StringsKt.toDoubleOrNull(price);
                    if (!((parsed != null ? parsed.doubleValue() : 0.0d) > 0.0d)) {
                        price = null;
                    }
                    if (price != null) {
                        // The map is copied before the price is added, so the caller's localExtra
                        // is not altered; the steps below use the copy.
                        localExtra = new HashMap(localExtra);
                        localExtra.put("customBidPrice", price);
                    }
                }
                TPInterstitial withParams = (TPInterstitial) ad;
                if (withParams != null) {
                    withParams.setCustomParams(localExtra);
                }
                // Null or blank preload data is ignored, so the SDK keeps whatever config it
                // already has.
                if (preloadData != null) {
                    if (StringsKt.isBlank(preloadData)) {
                        preloadData = null;
                    }
                    if (preloadData != null) {
                        TPInterstitial withConfig = (TPInterstitial) ad;
                        if (withConfig != null) {
                            withConfig.setDefaultConfig(preloadData);
                        }
                    }
                }
                TPInterstitial checked = (TPInterstitial) ad;
                if (checked != null && !checked.isReady()) {
                    removeFromCache();
                }
                TPInterstitial autoLoading = (TPInterstitial) ad;
                if (autoLoading != null) {
                    autoLoading.setAutoLoadCallback(true);
                }
                TPInterstitial withListener = (TPInterstitial) ad;
                if (withListener != null) {
                    withListener.setAdListener(new Dispatcher(11, adUnitId, this));
                }
                TPInterstitial withLoadListener = (TPInterstitial) ad;
                if (withLoadListener != null) {
                    // The listener captures adUnitKey as it is now; later changes to the field do
                    // not reach it.
                    String currentUnitKey = this.adUnitKey;
                    withLoadListener.setAllAdLoadListener(new BiddingListenerAdapter(adUnitId, this, currentUnitKey, 1));
                }
            }
            // Reached for both new and reused objects; a non-null ad ends here with loadAd and
            // returns.
            TPInterstitial loading = (TPInterstitial) ad;
            if (loading != null) {
                loading.loadAd();
                return;
            }
        }
        // Reached only when there is no context or ad is still null.
        notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
    }

    /**
     * Removes this ad's id from a set kept by another adapter fetched from AdManager2: id 26 must
     * be a BannerLoadTracker in mode 0 (keyed by sceneId), and id 22 a TradPlusAdapter otherwise
     * (keyed by placementId). Any other type is skipped without a message.
     * NativeAdCallback.onAdLoaded refuses a load with -10009 while an id sits in the
     * TradPlusAdapter set, so removing it lets that id load again.
     */
    public final void removeFromCache() {
        switch (mode) {
            case 0: {
                SdkInitializer adapter = AdManager2.instance.getAdapter(26);
                if (adapter instanceof BannerLoadTracker) {
                    BannerLoadTracker bannerLoadTracker = (BannerLoadTracker) adapter;
                    bannerLoadTracker.loadedIds.remove(sceneId);
                }
                return;
            }
            default: {
                SdkInitializer adapter = AdManager2.instance.getAdapter(22);
                if (adapter instanceof TradPlusAdapter) {
                    TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) adapter;
                    tradPlusAdapter.listeners.remove(placementId);
                }
                return;
            }
        }
    }

    /**
     * Load entry point. Modes other than 0 take a payload path when "XJXTZXT7" holds a non-empty
     * value and otherwise fall back to the three-argument loadAd; mode 0 loads an ATInterstitial.
     * Any path can stop silently on loadController's answer or report -10008.
     */
    @Override // app.ads3.AdapterBase
    public final void reportEvent(String adUnitId, HashMap localExtra) {
        if (mode != 0) {
            Object payloadValue = localExtra.get("XJXTZXT7");
            if (payloadValue != null) {
                String payloadText = payloadValue.toString();
                // Only non-empty text starts the payload load; an empty or absent value falls
                // through to the loadAd path below.
                if (payloadText != null && payloadText.length() > 0) {
                    Object rawPayload = localExtra.get("XJXTZXT7");
                    String payload;
                    if (rawPayload == null || (payload = rawPayload.toString()) == null) {
                        payload = "";
                    }
                    // Same id setup as loadAd, repeated here because this path does not call it.
                    AdUtils.updatePlacementCustomMap(adUnitId);
                    placementId = adUnitId;
                    Object rawScene = localExtra.get("bukm");
                    String scene;
                    if (rawScene instanceof String) {
                        scene = (String) rawScene;
                    } else {
                        scene = null;
                    }
                    if (scene == null) {
                        scene = "";
                    }
                    sceneId = scene;
                    Object rawUnitKey = localExtra.get("h81m");
                    String unitKey;
                    if (rawUnitKey instanceof String) {
                        unitKey = (String) rawUnitKey;
                    } else {
                        unitKey = null;
                    }
                    if (unitKey == null) {
                        unitKey = "";
                    }
                    adUnitKey = unitKey;
                    if (!((AdLoader) loadController).checkBlocked(adUnitId, this)) {
                        return;
                    }
                    Context payloadContext = AppContextHolder.getContext();
                    if (payloadContext != null) {
                        TPInterstitial existing = (TPInterstitial) ad;
                        if (existing != null) {
                            if (!existing.isReady()) {
                                removeFromCache();
                            }
                        } else {
                            // Objects created here get a different listener pair and no custom
                            // params, price, default config or NetworkUtils registration. A later
                            // plain load that finds this object reuses it with these listeners.
                            TPInterstitial created = new TPInterstitial(payloadContext, adUnitId);
                            ad = created;
                            if (!created.isReady()) {
                                removeFromCache();
                            }
                            TPInterstitial autoLoading = (TPInterstitial) ad;
                            if (autoLoading != null) {
                                autoLoading.setAutoLoadCallback(true);
                            }
                            TPInterstitial withListener = (TPInterstitial) ad;
                            if (withListener != null) {
                                withListener.setAdListener(new SharedState(adUnitId, this));
                            }
                            TPInterstitial withLoadListener = (TPInterstitial) ad;
                            if (withLoadListener != null) {
                                withLoadListener.setAllAdLoadListener(new TpLoadEventAdapter());
                            }
                        }
                        TPInterstitial loading = (TPInterstitial) ad;
                        if (loading != null) {
                            // The payload takes the place of the plain loadAd call used on the
                            // other paths.
                            loading.loadPayload(payload);
                            return;
                        }
                    }
                    notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
                    return;
                }
            }
            // With no context loadAd reports -10008, as the other paths do.
            Context context = AppContextHolder.getContext();
            if (context != null) {
                AdConfigHelper adConfigHelper = AdConfigHelper.INSTANCE;
                // A stored default config for the unit is read and passed as preloadData; without
                // one, or without a context, loadAd runs with null.
                if (AdConfigHelper.hasDefaultConfig(adUnitId)) {
                    loadAd(adUnitId, AdConfigHelper.readDefaultConfig(context, adUnitId), localExtra);
                } else {
                    loadAd(adUnitId, null, localExtra);
                }
            } else {
                loadAd(adUnitId, null, localExtra);
            }
            return;
        }
        // Mode 0 path; analytics is switched off at the start of every call.
        Analytics.setEnabled(false);
        // Here the unit id doubles as sceneId, and the extras are read the other way round from
        // the TradPlus path: "bukm" fills adUnitKey and "h81m" fills placementId, which falls back
        // to adUnitId.
        sceneId = adUnitId;
        Object rawUnitKey = localExtra.get("bukm");
        String unitKey;
        if (rawUnitKey instanceof String) {
            unitKey = (String) rawUnitKey;
        } else {
            unitKey = null;
        }
        if (unitKey == null) {
            unitKey = "";
        }
        adUnitKey = unitKey;
        Object rawPlacement = localExtra.get("h81m");
        String placement;
        if (rawPlacement instanceof String) {
            placement = (String) rawPlacement;
        } else {
            placement = null;
        }
        if (placement == null) {
            placement = adUnitId;
        }
        placementId = placement;
        if (!((AdLoader) loadController).checkBlocked(adUnitId, this)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ATInterstitial existing = (ATInterstitial) ad;
            if (existing != null) {
                if (!existing.isAdReady()) {
                    removeFromCache();
                }
            } else {
                ATInterstitial created = new ATInterstitial(context, adUnitId);
                ad = created;
                if (!created.isAdReady()) {
                    removeFromCache();
                }
                ATInterstitial withExtra = (ATInterstitial) ad;
                if (withExtra != null) {
                    // The map is handed over as it is; no price filtering or copying happens on
                    // this path.
                    withExtra.setLocalExtra(localExtra);
                }
                ATInterstitial withStatusListener = (ATInterstitial) ad;
                if (withStatusListener != null) {
                    withStatusListener.setAdSourceStatusListener(new AdSourceStatusListener(0, this, adUnitId));
                }
                ATInterstitial withListener = (ATInterstitial) ad;
                if (withListener != null) {
                    withListener.setAdListener(new MultiAdapter(this, adUnitId));
                }
            }
            ATInterstitial loading = (ATInterstitial) ad;
            if (loading != null) {
                loading.load();
                return;
            }
        }
        notifyLoadFailed(-10008, "ERROR_LOAD_NULL");
    }

    /**
     * Returns true once show is called on a ready ad, and false when none is ready. In mode 0 the
     * unit is tracked and its id dropped before the readiness check, so that happens even when
     * false is returned.
     */
    @Override // app.ads3.AdapterBase
    public final boolean showAd(Activity activity) {
        switch (this.mode) {
            case 0:
                trackAdUnit(adUnitKey);
                removeFromCache();
                break;
        }
        switch (this.mode) {
            case 0:
                ATInterstitial interstitial = (ATInterstitial) ad;
                if (interstitial != null && interstitial.isAdReady()) {
                    ATInterstitial current = (ATInterstitial) ad;
                    if (current != null) {
                        current.show(activity);
                    }
                    return true;
                }
                break;
            default:
                TPInterstitial tpInterstitial = (TPInterstitial) ad;
                if (tpInterstitial != null && tpInterstitial.isReady()) {
                    TPInterstitial current = (TPInterstitial) ad;
                    if (current != null) {
                        current.showAd(activity, null);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Clears the SDK's cache for this ad: by sceneId with -1 in mode 0, and by placementId
     * otherwise.
     */
    @Override // app.ads3.AdapterBase
    public final void resetState() {
        switch (this.mode) {
            case 0:
                ATSDKGlobalSetting.clearCache(sceneId, -1);
                break;
            default:
                TradPlusSdk.clearCache(placementId);
                break;
        }
    }

    /**
     * Releases the held ad: the listener is detached and ad is cleared, and for TradPlus onDestroy
     * is also called. The next reportEvent then builds and wires a new object.
     */
    @Override // app.ads3.AdapterBase
    public final void loadAd() {
        switch (this.mode) {
            case 0:
                ATInterstitial interstitial = (ATInterstitial) ad;
                if (interstitial != null) {
                    // Mode 0 drops its reference without any destroy call.
                    interstitial.setAdListener(null);
                }
                ad = null;
                return;
            default:
                TPInterstitial tpInterstitial = (TPInterstitial) ad;
                if (tpInterstitial != null) {
                    tpInterstitial.setAdListener(null);
                }
                TPInterstitial current = (TPInterstitial) ad;
                if (current != null) {
                    current.onDestroy();
                }
                ad = null;
                return;
        }
    }

    /** The TopOn unit shown or dropped (mode 0); nothing here keeps count of it. */
    public final void trackAdUnit(String unitKey) {
    }
}
