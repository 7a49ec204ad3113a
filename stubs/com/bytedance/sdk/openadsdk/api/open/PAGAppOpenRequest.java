/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, see ../PangleAd.java). */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private String adString;
    private int timeout;

    /** The bid's ad markup to load instead of a waterfall ad. */
    public void setAdString(String adString) {
        this.adString = adString;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
