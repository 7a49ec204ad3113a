package app.ads3;

import app.ui.callback.CallbackDispatcher;

/** The native ad adapter of network 26 (TopOn custom), as AdLoadTask2 creates it. It loads through AdAdapterBase's hooks, which end in a failed load (-10007): the tree holds none of its own. */
public final class CustomAdLoader extends AdAdapterBase {

    public CustomAdLoader(app.ui.callback.CallbackDispatcher callback) {
        super(callback);
    }
}
