/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    final PAGBannerSize size;
    private String adString;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    /** The bid's ad markup to load instead of a waterfall ad. */
    public void setAdString(String adString) {
        this.adString = adString;
    }
}
