/*
 * List item of type 1 that carries a mutable selection flag.
 */
package app.adapters;

public final class TypeOneItem implements ItemType {
    public boolean selected;

    @Override
    public final int getType() {
        return 1;
    }
}
