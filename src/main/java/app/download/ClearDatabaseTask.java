package app.download;

import app.adapters.BrowserRecord;
import app.adapters.BrowserRecordDao;
import app.adapters.RecordWriteTask;
import app.adapters.TrackItem;
import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deletes the TrackItem, then hands the BrowserRecord to a RecordWriteTask run against the record
 * DAO's database.
 */
public final class ClearDatabaseTask extends Wa.h_2 implements Function2 {
    public final TrackItem $task;
    public final BrowserRecord $tabData;

    public ClearDatabaseTask(TrackItem trackItem, BrowserRecord browserRecord, Ua.e_2 continuation) {
        super(2, continuation);
        this.$task = trackItem;
        this.$tabData = browserRecord;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ClearDatabaseTask) i((Ua.e_2) obj2, obj)).l(Unit.a);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ClearDatabaseTask(this.$task, this.$tabData, continuation);
    }

    @Override
    public final Object l(Object obj) {
        I4.f_2.J(obj);
        // The delete finishes before the record write starts. If the write throws, the deletion
        // stays.
        BrowserDB.getInstance().downloadDao().delete(this.$task);
        BrowserRecordDao browserRecordDao = BrowserDB.getInstance().getBrowserRecordDao();
        BrowserRecord browserRecord = this.$tabData;
        RecordWriteTask recordWriteTask = new RecordWriteTask(browserRecordDao, browserRecord, 1);
        // The DAO's database is cast to BrowserDB_Impl. Any other implementation would throw
        // ClassCastException here.
        com.bumptech.glide.c_2.C((BrowserDB_Impl) browserRecordDao.database, false, true, recordWriteTask);
        return Unit.a;
    }
}
