/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.PangleAd;

public class PAGNativeAd extends PangleAd {
    /** The auction's outcome for this ad: null while open, else "win" or "loss". */
    private String auctionResult;

    public void win(Double price) {
        auctionResult = "win";
    }

    public void loss(Double price, String reason, String winnerBidder) {
        auctionResult = "loss";
    }
}
