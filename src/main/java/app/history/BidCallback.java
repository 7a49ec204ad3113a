/*
 * A BidBase subclass that adds no behaviour and passes its boolean straight to the BidBase
 * constructor.
 */
package app.history;

import dialog.BidBase;

public final class BidCallback extends BidBase {
    public BidCallback(boolean z) {
        super(z);
    }
}
