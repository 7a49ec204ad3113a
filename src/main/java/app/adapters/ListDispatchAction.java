/*
 * Connection callback like DispatchAction, but it takes its DAOs from a Dispatcher's tertiary and
 * secondary fields and works on an ArrayList of items.
 */
package app.adapters;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

public final class ListDispatchAction implements Function1 {
    public final int mode;
    public final Dispatcher owner;
    public final ArrayList items;

    public ListDispatchAction(Dispatcher owner, ArrayList items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection sqlDatabase = (SQLiteConnection) obj;
        // Mode 0 updates all items through tertiary cast to CategoryDao; any other mode inserts
        // them through secondary cast to RecordDao, so those fields must hold those types.
        switch (this.mode) {
            case 0:
                ((CategoryDao) this.owner.tertiary).updateAll(sqlDatabase, this.items);
                return null;
            default:
                ((RecordDao) this.owner.secondary).insertAll(sqlDatabase, this.items);
                return null;
        }
    }
}
