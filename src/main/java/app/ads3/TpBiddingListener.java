/*
 * TradPlus layer listener that holds a layer index. Its logging helpers and its bidding-start
 * handler have empty bodies, so apart from what it inherits it acts on no event.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdInfo;

public final class TpBiddingListener extends TpLoadEventAdapter {
    public final int layerIndex;

    public TpBiddingListener(int i) {
        this.layerIndex = i;
    }

    private final void logAdInfo(TPAdInfo tPAdInfo) {
    }

    private final void logAdStart(TPAdInfo tPAdInfo) {
    }

    @Override
    public void onBiddingStart(TPAdInfo adInfo) {
        int layerIndex = this.layerIndex;
    }

    private final void logAdError(TPAdInfo tPAdInfo) {
    }
}
