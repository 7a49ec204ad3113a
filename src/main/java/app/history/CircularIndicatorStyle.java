/*
 * List item that describes a circular indicator by its stroke width and colour, and reports item
 * type 2 to adapters.
 */
package app.history;

public final class CircularIndicatorStyle extends EqualityBase {
    public final int color;
    public final int strokeWidth;

    public CircularIndicatorStyle(int i, int i2) {
        this.strokeWidth = i;
        this.color = i2;
    }

    @Override // app.adapters.ItemType
    public final int getType() {
        return 2;
    }
}
