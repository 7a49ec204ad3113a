/*
 * Loads Pangle rewarded ads for a placement and chooses between a bidding request and a plain
 * request based on the parameter map. It keeps no ad state: clearAd and release do nothing, and
 * isAdMissing always returns false. Each listener receives the placement and this loader.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.HashMap;

import app.ads3.AdSourceInfo;
import pangle.BiddingRewardedListener;

public final class RewardedAdLoader extends FullScreenAd {
    @Override
    public final void clearAd() {
    }

    public RewardedAdLoader(AdEventListener config) {
        super(config);
    }

    @Override
    public final boolean isAdMissing() {
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void loadAd(String str, HashMap hashMap) {
        Object adStringValue = hashMap.get("XJXTZXT7");
        if (adStringValue != null) {
            String adString = adStringValue.toString();
            // A non-empty ad string under this key selects the bidding path: the string is set on
            // the request and BiddingRewardedListener handles the result.
            if (adString != null && adString.length() > 0) {
                PAGRewardedRequest pagRewardedRequest = new PAGRewardedRequest();
                Object value = hashMap.get("XJXTZXT7");
                String requestString;
                // This reads the same entry again, which was already checked to be non-empty
                // above.
                if (value == null || (requestString = value.toString()) == null) {
                    requestString = "";
                }
                pagRewardedRequest.setAdString(requestString);
                PAGRewardedAd.loadAd(str, pagRewardedRequest, new BiddingRewardedListener(str, this));
                return;
            }
        }
        // Otherwise a plain request is loaded. Any AdSourceInfo found under "ad_info" goes to the
        // listener, or null when the entry is absent or of another type.
        Object info = hashMap.get("ad_info");
        AdSourceInfo sourceInfo = info instanceof AdSourceInfo ? (AdSourceInfo) info : null;
        PAGRewardedAd.loadAd(str, new PAGRewardedRequest(), new RewardedLoadListener(str, this, sourceInfo));
    }
}
