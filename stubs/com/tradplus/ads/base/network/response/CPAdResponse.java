// Stand-in: TradPlus cross-promotion ad response (not served); only what the program reads.
package com.tradplus.ads.base.network.response;

public class CPAdResponse {
    private int click_confirm;

    /** 1 when a click asks the user to confirm the download first. */
    public int getClick_confirm() {
        return click_confirm;
    }
}
