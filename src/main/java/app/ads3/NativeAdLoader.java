package app.ads3;

/** TopOn's native ad adapter, whose ad source reports AdSourceStatusListener (type 1) hands on. */
public class NativeAdLoader extends AdAdapterBase {
    public NativeAdLoader(AdEventListener listener) {
        super(listener);
    }
}
