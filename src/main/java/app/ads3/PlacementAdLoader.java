package app.ads3;

import app.ui.callback.CallbackDispatcher;

/** The native ad adapter of network 6 (Pangle), as AdLoadTask2 creates it; tag is its placement tag. It loads through AdAdapterBase's hooks, which end in a failed load (-10007): the tree holds none of its own. */
public final class PlacementAdLoader extends AdAdapterBase {
    public String tag;

    public PlacementAdLoader(app.ui.callback.CallbackDispatcher callback) {
        super(callback);
    }
}
