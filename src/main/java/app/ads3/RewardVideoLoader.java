/*
 * Loads and tracks one rewarded video through one of two SDKs chosen by adType: 0 uses TopOn's
 * ATRewardVideoAd and any other value uses TradPlus's TPReward. reportEvent records the unit id
 * and the 'bukm' and 'h81m' request values, asks the AdLoader whether loading may go ahead,
 * creates the SDK ad on first use with its listeners, and calls load. When no app context is
 * available it reports -10008 instead. isNotReady, reset and destroy branch on adType in the same
 * way, and removeFromCache drops this unit's entry from the matching network adapter held by
 * AdManager2.
 */
package app.ads3;

import android.content.Context;

import app.adapters.ControllerSyncTask;
import app.ads.SharedState;
import app.analytics3.Analytics;
import app.ui.support.AppUtils;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.tradplus.ads.open.reward.TPReward;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class RewardVideoLoader extends AdAdapterBase {
    /**
     * Set once in the constructor; reportEvent and loadWithConfig cast it to AdLoader and call
     * checkBlocked before loading.
     */
    public final Object adLoader;
    public final int adType;
    public final Object biddingReporter;
    /**
     * Holds an ATRewardVideoAd when adType is 0 and a TPReward otherwise, which the casts
     * throughout depend on. It is null before the first load and after destroy.
     */
    public Object ad;
    public String unitId;
    public String extraInfo;
    public String config;
    public double price;
    /** The adapter's slot for the load checks (its api level, as the base constructor set it). */
    public final int callback = apiLevel;

    public RewardVideoLoader(DelegatingAdapter delegate, int adType) {
        super(delegate);
        this.adType = adType;
        this.unitId = "";
        this.extraInfo = "";
        this.config = "";
        this.biddingReporter = new BiddingReporter();
        // adType 1 gives the AdLoader a last argument of 0, and every other value, including 0,
        // gives 1.
        switch (this.adType) {
            case 1:
                this.adLoader = new AdLoader(this.callback, AdType.TYPE_REWARD, 0);
                break;
            default:
                this.adLoader = new AdLoader(this.callback, AdType.TYPE_REWARD, 1);
        }
    }

    @Override
    public final void destroy() {
        // TopOn ads only lose their listener, while TradPlus ads also get onDestroy; both cases
        // then drop the reference, so the next load creates a new ad.
        switch (this.adType) {
            case 0:
                ATRewardVideoAd rewardVideoAd = (ATRewardVideoAd) this.ad;
                if (rewardVideoAd != null) {
                    rewardVideoAd.setAdListener(null);
                }

                this.ad = null;
                return;
            default:
                TPReward reward = (TPReward) this.ad;
                if (reward != null) {
                    reward.setAdListener(null);
                }

                reward = (TPReward) this.ad;
                if (reward != null) {
                    reward.onDestroy();
                }

                this.ad = null;
        }
    }

    @Override
    public final boolean isNotReady() {
        // Returns true when there is no ad or the ad is not ready. As a side effect, it clears
        // this unit's cache entry when an existing ad is not ready.
        switch (this.adType) {
            case 0:
                ATRewardVideoAd rewardVideoAd = (ATRewardVideoAd) this.ad;
                if (rewardVideoAd != null && !rewardVideoAd.isAdReady()) {
                    this.removeFromCache();
                }

                rewardVideoAd = (ATRewardVideoAd) this.ad;
                return rewardVideoAd == null || !rewardVideoAd.isAdReady();
            default:
                TPReward ad = (TPReward) this.ad;
                if (ad != null && !ad.isReady()) {
                    this.removeFromCache();
                }

                ad = (TPReward) this.ad;
                return ad == null || !ad.isReady();
        }
    }

    /** Sets the listener of the TopOn rewarded ad, if one was made. */
    public final void setAdListener(com.anythink.rewardvideo.api.ATRewardVideoListener listener) {
        ATRewardVideoAd rewardVideoAd = (ATRewardVideoAd) this.ad;
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(listener);
        }
    }

    @Override
    public final void reset() {
        // Only the TopOn branch detaches the listener; both branches clear the cache entry, and
        // neither drops the ad.
        switch (this.adType) {
            case 0:
                this.setAdListener(null);
                this.removeFromCache();
                return;
            default:
                this.removeFromCache();
        }
    }

    @Override
    public final void reportEvent(String unitId, HashMap map) {
        switch (this.adType) {
            case 0:
                Analytics.setEnabled(false);
                this.unitId = unitId;
                // For TopOn, 'bukm' becomes config and 'h81m' becomes extraInfo, falling back to
                // the unit id when 'h81m' is missing or not a string. loadWithConfig maps the two
                // keys the other way round.
                Object value = map.get("bukm");
                String text;
                if (value == null || (text = value.toString()) == null) {
                    text = "";
                }

                this.config = text;
                value = map.get("h81m");
                if (!(value instanceof String)) {
                    value = null;
                }

                String extra = (String) value;
                String info = extra;
                if (extra == null) {
                    info = unitId;
                }

                this.extraInfo = info;
                // When checkBlocked returns false, nothing is loaded and no error is reported.
                if (((AdLoader) this.adLoader).checkBlocked(unitId, this)) {
                    Context context = AppContextHolder.getContext();
                    if (context != null) {
                        Unit loaded = null;
                        ATRewardVideoAd current = (ATRewardVideoAd) this.ad;
                        // The ad and its listeners are created only once per loader; later calls
                        // reuse the ad and just clear the cache entry when it is not ready.
                        if (current == null) {
                            this.ad = new ATRewardVideoAd(context, this.unitId);
                            ATRewardVideoAd created = (ATRewardVideoAd) this.ad;
                            if (!created.isAdReady()) {
                                this.removeFromCache();
                            }

                            created = (ATRewardVideoAd) this.ad;
                            if (created != null) {
                                created.setAdSourceStatusListener(new AdSourceStatusListener(2, this, unitId));
                            }

                            created = (ATRewardVideoAd) this.ad;
                            if (created != null) {
                                created.setAdListener(new SharedState(this, unitId));
                            }
                        } else if (!current.isAdReady()) {
                            this.removeFromCache();
                        }
                        ATRewardVideoAd ad = (ATRewardVideoAd) this.ad;
                        if (ad != null) {
                            ad.load();
                            loaded = Unit.INSTANCE;
                        }
                        if (loaded != null) {
                            return;
                        }
                    }

                    // Reached only when there is no app context, because whenever a context exists
                    // the ad is set just above and the method returns after loading.
                    this.handleError(-10008, "ERROR_LOAD_NULL");
                }
                return;
            default:
                Context context = AppContextHolder.getContext();
                if (context != null) {
                    AdConfigHelper adConfigHelper = AdConfigHelper.INSTANCE;
                    String loadConfig = null;
                    // Passes a stored default config only when AdConfigHelper has one for the
                    // unit; otherwise, and when there is no context, loadWithConfig gets null.
                    if (AdConfigHelper.hasConfig(unitId)) loadConfig = AdConfigHelper.loadConfig(context, unitId);
                    this.loadWithConfig(unitId, loadConfig, map);
                } else {
                    this.loadWithConfig(unitId, null, map);
                }
        }
    }

    /**
     * Loads through TradPlus. It stores the unit id and the request values, checks the AdLoader,
     * creates and configures the TPReward once, then calls loadAd. defaultConfig is applied only
     * when the ad is first created.
     */
    public void loadWithConfig(String unitId, String defaultConfig, HashMap map) {
        AppUtils.updatePlacementCustomMap(unitId);
        this.unitId = unitId;
        Object extra = null;
        Object value = map.get("bukm");
        if (value != null) {
            extra = value.toString();
        }

        String text = (String) extra;
        if (text == null) {
            text = "";
        }

        this.extraInfo = text;
        value = map.get("h81m");
        if (value instanceof String) {
            text = (String) value;
        } else {
            text = null;
        }

        if (text == null) {
            text = "";
        }

        this.config = text;
        if (!((AdLoader) this.adLoader).checkBlocked(unitId, this)) {
            return;
        }

        Context context = AppContextHolder.getContext();
        if (context != null) {
            Unit loaded = null;
            TPReward ad = (TPReward) this.ad;
            if (ad == null) {
                this.ad = new TPReward(context, unitId);
                if (defaultConfig != null) {
                    // a blank default config is not applied
                    if (StringsKt.isBlank(defaultConfig)) {
                        defaultConfig = null;
                    }

                    if (defaultConfig != null) {
                        TPReward reward = (TPReward) this.ad;
                        if (reward != null) {
                            reward.setDefaultConfig(defaultConfig);
                        }
                    }
                }

                TPReward reward = (TPReward) this.ad;
                if (reward != null && !reward.isReady()) {
                    this.removeFromCache();
                }

                reward = (TPReward) this.ad;
                if (reward != null) {
                    reward.setAutoLoadCallback(true);
                }

                reward = (TPReward) this.ad;
                if (reward != null) {
                    // ControllerSyncTask receives this ad's events and TpBiddingListener(1)
                    // receives all of its load results; both are attached once, when the ad is
                    // created.
                    reward.setAdListener(new ControllerSyncTask(unitId, this, false));
                }

                reward = (TPReward) this.ad;
                if (reward != null) {
                    reward.setAllAdLoadListener(new TpBiddingListener(1));
                }
            } else if (!ad.isReady()) {
                this.removeFromCache();
            }
            ad = (TPReward) this.ad;
            if (ad != null) {
                ad.loadAd();
                loaded = Unit.INSTANCE;
            }
            if (loaded != null) {
                return;
            }
        }

        // As in reportEvent, reached only when there is no app context.
        this.handleError(-10008, "ERROR_LOAD_NULL");
    }

    public final void removeFromCache() {
        switch (this.adType) {
            case 0: {
                // TopOn loads are tracked by the adapter under 26 and TradPlus loads by the
                // adapter under 22. If that adapter is not of the expected type, nothing is
                // removed.
                SdkInitializer networkAdapter = AdManager2.instance.getAdapter(26);
                if (networkAdapter instanceof BannerLoadTracker) {
                    BannerLoadTracker tracker = (BannerLoadTracker) networkAdapter;
                    String id = this.unitId;
                    tracker.pendingLoads.remove(id);
                }

                return;
            }
            default: {
                SdkInitializer networkAdapter = AdManager2.instance.getAdapter(22);
                if (networkAdapter instanceof TradPlusAdapter) {
                    TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) networkAdapter;
                    String id = this.unitId;
                    tradPlusAdapter.listeners.remove(id);
                }

                return;
            }
        }
    }
}
