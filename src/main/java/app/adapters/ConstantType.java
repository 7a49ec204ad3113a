/*
 * List item whose type code is fixed at construction instead of hard-coded.
 */
package app.adapters;

public final class ConstantType implements ItemType {
    public final int type;

    public ConstantType(int type) {
        this.type = type;
    }

    @Override
    public final int getType() {
        return this.type;
    }
}
