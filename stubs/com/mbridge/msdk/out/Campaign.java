/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

/** One native ad's content. */
public class Campaign implements java.io.Serializable {
    /** The call-to-action text. */
    public String adCall = "";
    private String appName = "";
    private String appDesc = "";
    private String imageUrl = "";
    private String iconUrl = "";
    private int adchoiceSizeWidth;
    private int adchoiceSizeHeight;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdchoiceSizeWidth() {
        return adchoiceSizeWidth;
    }

    public int getAdchoiceSizeHeight() {
        return adchoiceSizeHeight;
    }
}
