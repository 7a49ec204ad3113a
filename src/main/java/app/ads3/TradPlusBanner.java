/*
 * Loads and shows TradPlus banners for one placement. requestLoad picks an optional default config
 * and calls loadBanner. loadBanner records the unit id and params, creates a TPBanner sized 320 by
 * 50, attaches listeners, turns off auto show and calls loadAd. show later hands the banner
 * adapter to an AdTaskCoroutine. needsReload, refresh and evictCache share this.banner and
 * adUnitId, and destroy clears the banner so later needsReload calls return true. The report
 * methods at the end forward to the base class's notify methods.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.tradplus.ads.open.banner.TPBanner;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.support.AppUtils;

/**
 * TradPlus Banner 广告适配器
 */
public final class TradPlusBanner extends AdAdapterBase {

    public double price;

    @Nullable
    public TPBanner banner;
    /**
     * Starts at 50 and is set back to 50 on every load, matching the height requested from
     * TradPlus.
     */
    public float bannerHeight = 50f;

    /** The banner's height in dp. */
    public final float getHeightDp() {
        return bannerHeight;
    }
    public String adUnitId = "";

    @NotNull
    public String bidToken = "";

    @NotNull
    public String scene = "";

    /**
     * 事件转发器
     */
    public final BiddingReporter eventRelay = new BiddingReporter();

    /**
     * 请求加载器
     */
    public final AdLoader requestLoader = new AdLoader(apiLevel, AdType.TYPE_BANNER, 0);

    public TradPlusBanner(@NotNull D3.g_2 owner) {
        super(owner);
    }

    @Override
    public final void destroy() {
        // The listener is detached before onDestroy, and banner is nulled last, so needsReload
        // afterwards returns true.
        TPBanner banner = this.banner;
        if (banner != null) {
            banner.setAdListener(null);
        }
        TPBanner banner2 = this.banner;
        if (banner2 != null) {
            banner2.onDestroy();
        }
        this.banner = null;
    }

    @Override
    public final boolean needsReload() {
        // A banner that exists but is not ready first evicts its cache entry. The result is true
        // when there is no banner or it is not ready, and false only for a ready banner.
        TPBanner banner = this.banner;
        boolean z = false;
        if (banner != null && !banner.isReady()) {
            evictCache();
        }
        TPBanner banner2 = this.banner;
        if (banner2 == null) {
            return true;
        }
        if (banner2 != null) {
            z = banner2.isReady();
        }
        return !z;
    }

    @Override
    public final void refresh() {
        evictCache();
    }

    /**
     * 加载 Banner
     *
     * @param placement         广告位 ID
     * @param bannerSize        默认配置，可为空
     * @param params            扩展参数
     */
    public final void loadBanner(String placement, String bannerSize, HashMap params) {
        AppUtils.updatePlacementCustomMap(placement);

        this.adUnitId = placement;

        // 读取扩展参数
        Object token = params.get("bukm");
        // bidToken takes the toString of any value under "bukm", while scene accepts only a
        // String; any other type gives an empty string.
        this.bidToken = token != null ? token.toString() : "";

        Object currentScene = params.get("h81m");
        this.scene = currentScene instanceof String ? (String) currentScene : "";

        // When checkBlocked returns false the method returns without creating a banner or
        // reporting an error.
        if (!this.requestLoader.checkBlocked(placement, this)) {
            return;
        }

        Context context = AppContextHolder.getContext();
        // A null context skips straight to notifyLoadError with -10008.
        if (context != null) {
            // 创建 Banner 视图
            this.banner = new TPBanner(context);

            // 根据 bannerSize 设置默认配置
            String configStr = (bannerSize != null && !StringsKt.isBlank(bannerSize))
                    ? bannerSize
                    : null;
            // A null or blank bannerSize leaves the default config unset.
            if (configStr != null) {
                TPBanner tpBanner = this.banner;
                if (tpBanner != null) {
                    tpBanner.setDefaultConfig(placement, configStr);
                }
            }

            // 设置广告尺寸参数
            HashMap<String, Object> customParams = new HashMap<>();
            // The request always asks for 320 by 50.
            customParams.put("width", 320);
            customParams.put("height", 50);
            this.bannerHeight = 50f;

            TPBanner tpBanner = this.banner;
            if (tpBanner != null) {
                tpBanner.setCustomParams(customParams);
            }

            // 设置自动加载回调
            TPBanner tpBanner2 = this.banner;
            if (tpBanner2 != null) {
                tpBanner2.setAutoLoadCallback(true);
            }

            // 设置广告监听器
            TPBanner tpBanner3 = this.banner;
            if (tpBanner3 != null) {
                tpBanner3.setAdListener(new BannerAdListenerImpl(this, placement));
            }

            // 设置全部加载监听器
            TPBanner tpBanner4 = this.banner;
            if (tpBanner4 != null) {
                tpBanner4.setAllAdLoadListener(new TpBiddingListener(2));
            }

            // 检查就绪状态，未就绪则清除缓存
            TPBanner tpBanner5 = this.banner;
            // This readiness check runs before loadAd is called.
            if (tpBanner5 != null && !tpBanner5.isReady()) {
                evictCache();
            }

            // 关闭自动展示
            TPBanner tpBanner6 = this.banner;
            if (tpBanner6 != null) {
                tpBanner6.closeAutoShow();
            }

            // 加载广告
            Unit adLoaded = null;
            TPBanner tpBanner7 = this.banner;
            if (tpBanner7 != null) {
                tpBanner7.loadAd(placement);
                adLoaded = Unit.INSTANCE;
            }

            // adLoaded is set only after loadAd is called. The error below is reached only when
            // the context is null or this.banner is null at that point.
            if (adLoaded != null) {
                return;
            }
        }

        // 上下文或 Banner 不可用
        notifyLoadError(-10008, "ERROR_LOAD_NULL");
    }

    /**
     * Looks up the adapter registered for network 22 and, if it is a TradPlusAdapter, removes the
     * listener entry keyed by this unit's id. Before any load that id is the empty string.
     */
    public final void evictCache() {
        SdkInitializer adapter = AdManager2.instance.getAdapter(22);
        if (adapter instanceof TradPlusAdapter) {
            TradPlusAdapter tradPlusAdapter = (TradPlusAdapter) adapter;
            String adUnitId = this.adUnitId;
            tradPlusAdapter.listeners.remove(adUnitId);
        }
    }

    @Override
    public final void requestLoad(@NotNull String placement, boolean gmFlag, @NotNull HashMap params) {
        Context context = AppContextHolder.getContext();
        // With a null context nothing is loaded and, unlike loadBanner, no error is reported. A
        // default config is passed only when AdConfigHelper has one for the placement.
        if (context != null) {
            AdConfigHelper helper = AdConfigHelper.INSTANCE;
            if (AdConfigHelper.hasDefaultConfig(placement)) {
                loadBanner(placement, AdConfigHelper.getDefaultConfig(context, placement), params);
            } else {
                loadBanner(placement, null, params);
            }
        }
    }

    @Override
    public final boolean show(@Nullable Activity activity, @Nullable RelativeLayout container) {
        // Returns true as soon as a banner exists, after handing the container and an
        // AdTaskCoroutine with stage 7 to qb.H_2.w; with no banner it returns false.
        if (banner != null) {
            qb.f0_2 scope = qb.f0_2.n;
            xb.d_2 defaultDispatcher = qb.Q_2.a;
            qb.H_2.w(scope, vb.n_2.a, null, new AdTaskCoroutine(this, container, null, 7), 2);
            return true;
        } else {
            return false;
        }
    }

    /** The slot the banner's bids are reported under (its loader's). */
    public final int slotIndex = requestLoader.slotId;

    public final void reportClick() {
        notifyClicked();
    }

    public final void reportClose(int code) {
        notifyClosed(code);
    }

    /** After an impression, the banner's next load (its refresh). */
    public final void scheduleNext() {
        // refresh only evicts this unit's cache entry; it does not call loadAd itself.
        refresh();
    }

    public final void onResponse(WeightedScore response) {
        notifyPaid(response);
    }

    public final void handleShowError(int code, String message) {
        // Show errors are reported through notifyLoadFailed, the same call used for load failures.
        notifyLoadFailed(code, message);
    }
}
