/*
 * List item that reports view type 0, which filterItems treats as a header, and carries a mutable
 * timestamp.
 */
package app.download.list;

import app.adapters.ItemType;

public final class PaymentPlan implements ItemType {
    public long timestamp;

    public PaymentPlan() {
    }

    @Override
    public final int getType() {
        return 0;
    }
}
