/*
 * Stateless list item that always reports type 3.
 */
package app.adapters;

public final class TypeThreeItem implements ItemType {
    @Override
    public final int getType() {
        return 3;
    }
}
