package app.ads3;

/** The TopOn banner adapter (network 26) as the banner session builds it. */
public final class BannerAdController2 extends AdAdapterBase {
    public BannerAdController2(AdEventListener listener) {
        super(listener);
    }
}
