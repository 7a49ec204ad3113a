/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see open/TradPlusSdk.java). */
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdAllLoaded(boolean loaded);

    void onAdIsLoading(String adUnitId);

    void onAdStartLoad(String adUnitId);

    void oneLayerLoadFailed(TPAdError error, TPAdInfo info);

    void oneLayerLoaded(TPAdInfo info);

    void onBiddingEnd(TPAdInfo info, TPAdError error);

    void onBiddingStart(TPAdInfo info);

    void oneLayerLoadStart(TPAdInfo info);
}
