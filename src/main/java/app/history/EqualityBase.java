/*
 * Base for list items that routes both grid comparisons to equals. isEqualTo returns false for any
 * object that is not an EqualityBase before calling equals.
 */
package app.history;

import app.adapters.ItemType;
import grid.GridItem;

public abstract class EqualityBase implements GridItem, ItemType {
    @Override // grid.GridItem
    public final boolean matches(Object obj) {
        return equals(obj);
    }

    @Override // grid.GridItem
    public boolean isEqualTo(Object obj) {
        if (obj instanceof EqualityBase) {
            return equals(obj);
        }
        return false;
    }
}
