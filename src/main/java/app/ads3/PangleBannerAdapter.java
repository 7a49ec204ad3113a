/*
 * Loads and shows a 320x50 Pangle banner. startLoad launches an adapter coroutine on the app
 * scope, and loadBanner takes the bid path when params hold a non-empty value under the ad-string
 * key, otherwise a plain request whose listener gets any AdInfo found under ad_info. showBanner
 * works only when bannerAd holds an ad: it attaches an interaction listener and places the banner
 * view centered in the container after removing the container's old views.
 */
package app.ads3;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;

import java.util.HashMap;

import app.ads2.AdapterHolder;
import app.coroutines.AppDispatchers;
import common.AppScope;
import coroutines.CoroutineLauncher;
import app.crypto.digest.AdapterParams;
import dispatchers.CoroutineContexts;
import admodel.AdInfo;
import app.pangle.BannerBidLoadListener;
import app.scheduling.SchedulerDispatcher;

public final class PangleBannerAdapter extends AdAdapterBase {
    public PAGBannerAd bannerAd;
    public boolean bannerShown;

    public PangleBannerAdapter(AdapterParams config) {
        super(config);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void startLoad() {
        AppScope appScope = AppScope.INSTANCE;
        SchedulerDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        // The load work runs in an AdapterSuspendBlock for this adapter on the CoroutineContexts
        // dispatcher.
        CoroutineLauncher.launch(appScope, CoroutineContexts.dispatcher, null, new AdapterSuspendBlock(this, null, 5), 2);
    }

    @Override
    public final void loadBanner(String adUnitId, boolean isBidding, HashMap params) {
        Object adStringValue = params.get("XJXTZXT7");
        if (adStringValue != null) {
            String str = adStringValue.toString();
            // A value whose string form is empty falls through to the plain request, the same as a
            // missing key.
            if (str != null && str.length() > 0) {
                PAGBannerRequest request = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
                Object adStringObject = params.get("XJXTZXT7");
                String adString;
                if (adStringObject == null || (adString = adStringObject.toString()) == null) {
                    adString = "";
                }
                // The request carries the ad string from params, and its result goes to
                // BannerBidLoadListener rather than the plain listener.
                request.setAdString(adString);
                PAGBannerAd.loadAd(adUnitId, request, new BannerBidLoadListener(adUnitId, this));
                return;
            }
        }
        Object adInfoValue = params.get("ad_info");
        // Anything under ad_info that is not an AdInfo, including a missing entry, becomes null,
        // so the listener then gets no AdInfo.
        if (!(adInfoValue instanceof AdInfo)) {
            adInfoValue = null;
        }
        Object infoObj = adInfoValue;
        PAGBannerRequest simpleRequest = new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
        PAGBannerAd.loadAd(adUnitId, simpleRequest, new PangleBannerLoadListener(adUnitId, this, (AdInfo) infoObj));
    }

    @Override
    public final boolean showBanner(Activity activity, RelativeLayout container) {
        PAGBannerAd bannerAd = this.bannerAd;
        if (bannerAd != null) {
            // bannerShown is set before the view is attached, and the interaction listener is
            // attached again on each show.
            bannerShown = true;
            bannerAd.setAdInteractionListener(new AdapterHolder(this, 5));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the full container width and the
            // banner's own height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Old children are removed so repeated shows leave a single banner in the container.
            container.removeAllViews();
            PAGBannerAd ad = this.bannerAd;
            View bannerView = ad != null ? ad.getBannerView() : null;
            container.addView(bannerView, layoutParams);
            return true;
        }
        // false tells the caller nothing was shown because bannerAd holds no ad.
        return false;
    }
}
