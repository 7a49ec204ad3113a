package dbtasks;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import app.adapters.NewsDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A database step run on a connection (the block of DBUtil.performBlocking), chosen by kind: 27 stores
 * the feed's new articles in news_detail (DeleteHistoryTask). Other kinds have no step here.
 */
public final class DaoAction implements Function1<Object, Object> {
    public final int kind;
    public final Object dao;
    public final Object payload;

    public DaoAction(int kind, Object dao, Object payload) {
        this.kind = kind;
        this.dao = dao;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object connection) {
        switch (this.kind) {
            case 27:
                ((NewsDao) this.dao).insertAll((SQLiteConnection) connection, (List) this.payload);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("No database step of kind " + this.kind);
        }
    }
}
