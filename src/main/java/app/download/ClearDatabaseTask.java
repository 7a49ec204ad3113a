/*
 * Coroutine body that deletes a download entry through the download DAO and then saves a browser
 * record through the m3u8 DAO, both on BrowserDB's shared instance.
 */
package app.download;

import app.adapters.BrowserRecord;
import app.adapters.TrackItem;
import com.peldevo.web.smart.browser.db.BrowserDB;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearDatabaseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TrackItem $task;
    public final BrowserRecord $tabData;

    public ClearDatabaseTask(TrackItem trackItem, BrowserRecord browserRecord, Continuation continuation) {
        super(2, continuation);
        this.$task = trackItem;
        this.$tabData = browserRecord;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearDatabaseTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance is given the same TrackItem and BrowserRecord references held by this
        // one.
        return new ClearDatabaseTask(this.$task, this.$tabData, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Removal comes first. If it throws, the coroutine fails and the record is never saved.
        BrowserDB.getInstance().downloadDao().removeItem(this.$task);
        BrowserRecord browserRecord = this.$tabData;
        BrowserDB.getInstance().m3u8Dao().saveRecord(browserRecord);
        return Unit.INSTANCE;
    }
}
