/*
 * Loads and shows a PAG app-open ad for the shared adapter base. loadAd picks one of two request
 * paths from the map and hands this adapter to the matching load listener. show registers a
 * CallbackDispatcher on the held ad before displaying it. The ad sits in the public appOpenAd
 * field, which releaseAd clears, and isExpired always answers false.
 */
package app.ads3;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import java.util.HashMap;

public final class AppOpenAdAdapter extends AdAdapterBase {
    public PAGAppOpenAd appOpenAd;

    @Override
    public final void releaseAd() {
        this.appOpenAd = null;
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final boolean show(Activity activity) {
        PAGAppOpenAd pAGAppOpenAd = this.appOpenAd;
        if (pAGAppOpenAd == null || activity == null) {
            return false;
        }
        // The dispatcher (kind 2, bound to this adapter) is attached before show() so callbacks
        // raised while the ad is on screen reach this adapter.
        pAGAppOpenAd.setAdInteractionListener(new CallbackDispatcher(this, 2));
        PAGAppOpenAd pAGAppOpenAd2 = this.appOpenAd;
        if (pAGAppOpenAd2 != null) {
            pAGAppOpenAd2.show(activity);
        }
        return true;
    }

    public AppOpenAdAdapter(AdEventListener adCallback) {
        super(adCallback);
    }

    @Override
    public final void loadAd(String str, HashMap map) {
        // A non-empty "XJXTZXT7" value selects the bid path, and its string form becomes the
        // request's ad string.
        Object obj = map.get("XJXTZXT7");
        if (obj != null) {
            String string = obj.toString();
            if (string != null && string.length() > 0) {
                PAGAppOpenRequest pAGAppOpenRequest = new PAGAppOpenRequest();
                Object obj2 = map.get("XJXTZXT7");
                String adString;
                if (obj2 == null || (adString = obj2.toString()) == null) {
                    adString = "";
                }
                pAGAppOpenRequest.setAdString(adString);
                PAGAppOpenAd.loadAd(str, pAGAppOpenRequest, new pangle.AppOpenBidLoadListener(str, this));
                return;
            }
        }
        // Otherwise the ad is requested by unit id with a timeout of 25000. "ad_info" reaches the
        // listener only if it is an admodel.AdInfo; otherwise null is passed.
        Object obj3 = map.get("ad_info");
        admodel.AdInfo adInfo = obj3 instanceof admodel.AdInfo ? (admodel.AdInfo) obj3 : null;
        PAGAppOpenRequest pAGAppOpenRequest2 = new PAGAppOpenRequest();
        pAGAppOpenRequest2.setTimeout(25000);
        PAGAppOpenAd.loadAd(str, pAGAppOpenRequest2, new PangleAppOpenLoadListener(str, this, adInfo));
    }
}
