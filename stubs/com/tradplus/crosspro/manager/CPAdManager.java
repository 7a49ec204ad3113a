// Stand-in: TradPlus cross-promotion manager (not served). There are no cross-promotion ads here, so it downloads nothing.
package com.tradplus.crosspro.manager;

import com.tradplus.ads.base.network.response.CPAdResponse;

public class CPAdManager {
    public void realStartDownloadApp(String gaid, CPAdResponse response, String channel) {
    }
}
