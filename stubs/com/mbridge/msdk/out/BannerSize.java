/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk; not served here, see out/MBBannerView.java). */
package com.mbridge.msdk.out;

/** A banner's kind and size in dp; a height of 0 leaves it to the SDK, which picks 50 dp here. */
public class BannerSize {
    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height > 0 ? height : 50;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
