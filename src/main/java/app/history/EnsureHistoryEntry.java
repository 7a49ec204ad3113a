/*
 * Coroutine body that adds a LongPair row for a timestamp only when none exists yet. invoke
 * creates a fresh instance carrying the timestamp and runs invokeSuspend straight away.
 * invokeSuspend looks the timestamp up through the ObjectHolder. If the lookup returns null, it
 * builds the row and passes it with the DAO to c_2.C. It completes with Unit in both branches
 * without suspending.
 */
package app.history;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.LongPair;
import app.adapters.ObjectHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dbtasks.DaoAction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class EnsureHistoryEntry extends SuspendLambda implements Function2 {
    public final long timestamp;

    public EnsureHistoryEntry(long timestamp, Continuation completion) {
        super(2, completion);
        this.timestamp = timestamp;
    }

    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((EnsureHistoryEntry) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation completion, Object value) {
        return new EnsureHistoryEntry(this.timestamp, completion);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ObjectHolder dao = BrowserDB.getInstance().getObjectHolder();
        long timestamp = this.timestamp;
        // A found entry means nothing is written, so calling this for a stored timestamp leaves
        // the database as it is.
        if (dao.findById(timestamp) == null) {
            LongPair entry = new LongPair();
            entry.end = timestamp;
            ObjectHolder insertDao = BrowserDB.getInstance().getObjectHolder();
            DaoAction action = new DaoAction(29, insertDao, entry);
            com.bumptech.glide.c_2.C((BrowserDB_Impl) insertDao.primary, false, true, action);
        }

        return Unit.INSTANCE;
    }
}
