/*
 * Contract for a network bidding adapter: its banner view, network info, placement id and
 * readiness, plus starting a bid that reports to an ATBiddingListener.
 */
package app.ads3;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATBiddingListener;

import java.util.HashMap;
import java.util.Map;

public interface NetworkBidAdapter {
    View getBannerView();

    HashMap getNetworkInfoMap();

    String getNetworkPlacementId();

    boolean isAdReady();

    void startBiddingRequest(Context context, Map map, Map map2, ATBiddingListener aTBiddingListener);
}
