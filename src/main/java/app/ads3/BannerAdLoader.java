package app.ads3;

/** TopOn's banner adapter, whose ad source reports AdSourceStatusListener (its default type) hands on. */
public class BannerAdLoader extends AdAdapterBase {
    public BannerAdLoader(AdEventListener listener) {
        super(listener);
    }
}
