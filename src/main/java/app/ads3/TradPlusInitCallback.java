package app.ads3;

import com.tradplus.ads.open.TradPlusSdk;

/** Tells the init listener that TradPlus has started. */
public final class TradPlusInitCallback implements TradPlusSdk.TradPlusInitListener {
    public final InitListener listener;

    public TradPlusInitCallback(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInitSuccess() {
        listener.onInitSuccess();
    }
}
