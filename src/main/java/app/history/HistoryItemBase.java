/*
 * Base for history list entries that compares items through equals.
 */
package app.history;

import app.adapters.ItemType;
import ui.grid.GridItem;

public abstract class HistoryItemBase implements GridItem, ItemType {
    @Override
    public final boolean equalsItem(Object other) {
        return this.equals(other);
    }

    @Override
    public final boolean matchesItem(Object other) {
        // Null or an object that is not a HistoryItemBase returns false before equals is
        // consulted.
        if (!(other instanceof HistoryItemBase)) return false;
        return this.equals(other);
    }
}
