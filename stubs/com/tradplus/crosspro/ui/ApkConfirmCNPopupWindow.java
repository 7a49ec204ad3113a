// Stand-in: TradPlus cross-promotion download confirmation (not served). There are no cross-promotion ads here, so it shows nothing.
package com.tradplus.crosspro.ui;

import com.tradplus.ads.base.network.response.CPAdResponse;

public class ApkConfirmCNPopupWindow {
    public static void start(String requestId, CPAdResponse response, String channel, String gaid) {
    }
}
