package app.adapters;

import java.util.List;

import kotlin.jvm.functions.Function1;

import storage.SqlDatabase;

public final class DispatchAction implements Function1 {
    public final int mode;
    public final AdLoadListener owner;
    public final List items;

    public DispatchAction(AdLoadListener owner, List items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlDatabase sqlDatabase = (SqlDatabase) obj;
        switch (this.mode) {
            case 0:
                ((CategoryDao) this.owner.categoryDao).updateAll(sqlDatabase, this.items);
                return null;
            default:
                ((RecordDao) this.owner.recordDao).insertAll(sqlDatabase, this.items);
                return null;
        }
    }
}
