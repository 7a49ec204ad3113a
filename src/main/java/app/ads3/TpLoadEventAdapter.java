/*
 * Implements every TradPlus LoadAdEveryLayerListener callback with no effect, so subclasses
 * override only what they need. The final methods can't be overridden, which leaves only
 * onBiddingEnd, onBiddingStart and oneLayerLoadStart open.
 */
package app.ads3;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class TpLoadEventAdapter implements LoadAdEveryLayerListener {
    @Override
    public final void onAdAllLoaded(boolean z) {
    }

    @Override
    public final void onAdIsLoading(String str) {
    }

    @Override
    public final void onAdStartLoad(String str) {
    }

    @Override
    public void onBiddingEnd(TPAdInfo adInfo, TPAdError error) {
        // The error code is read only when an error is passed in, and the value is not kept.
        if (error != null) {
            error.getErrorCode();
        }
    }

    @Override
    public void onBiddingStart(TPAdInfo adInfo) {
    }

    @Override
    public final void oneLayerLoadFailed(TPAdError error, TPAdInfo info) {
    }

    @Override
    public void oneLayerLoadStart(TPAdInfo info) {
    }

    @Override
    public final void oneLayerLoaded(TPAdInfo info) {
    }
}
