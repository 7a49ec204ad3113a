/* Stand-in for the TradPlus SDK (com.tradplus.ads; not served here, see open/TradPlusSdk.java). */
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.bean.TPBaseAd;

public interface TPLoadAdapterListener {
    void loadAdapterLoaded(TPBaseAd ad);
}
