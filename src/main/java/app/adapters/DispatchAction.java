/*
 * Callback that receives an SQLite connection and forwards a fixed item list to one of the owner's
 * DAOs, chosen by mode.
 */
package app.adapters;

import java.util.List;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function1 {
    public final int mode;
    public final ReportDao owner;
    public final List items;

    public DispatchAction(ReportDao owner, List items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection sqlDatabase = (SQLiteConnection) obj;
        // Mode 0 hands the items to the category DAO's handleMultiple; any other mode inserts them
        // through the record DAO, and the callback always returns null.
        switch (this.mode) {
            case 0:
                this.owner.getCategoryDao().handleMultiple(sqlDatabase, this.items);
                return null;
            default:
                this.owner.getRecordDao().insert(sqlDatabase, this.items);
                return null;
        }
    }
}
