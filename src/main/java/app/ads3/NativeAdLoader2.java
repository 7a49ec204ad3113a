package app.ads3;

import app.ui.callback.CallbackDispatcher;

/** The native ad adapter of networks 11, 20, 60 and the default, as AdLoadTask2 creates it. It loads through AdAdapterBase's hooks, which end in a failed load (-10007): the tree holds none of its own. */
public final class NativeAdLoader2 extends AdAdapterBase {

    public NativeAdLoader2(app.ui.callback.CallbackDispatcher callback) {
        super(callback);
    }
}
