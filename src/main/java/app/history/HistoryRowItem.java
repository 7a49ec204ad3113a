/*
 * History row entry reporting item type 3, with a mutable selection flag.
 */
package app.history;

public final class HistoryRowItem extends HistoryItemBase {
    public boolean selected;

    @Override
    public final int getType() {
        return 3;
    }
}
