/*
 * Coroutine body that hands a list of history items to the news DAO inside a database call. invoke
 * builds a fresh copy bound to the given completion through create and runs it at once.
 * invokeSuspend never suspends and finishes with Unit.
 */
package app.history;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import app.adapters.NewsDao;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dbtasks.DaoAction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteHistoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List historyItems;

    public DeleteHistoryTask(List historyItems, Continuation completion) {
        super(2, completion);
        this.historyItems = historyItems;
    }

    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((DeleteHistoryTask) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * The value argument is ignored, and only the captured list carries over to the new instance.
     */
    public final Continuation create(Continuation completion, Object value) {
        return new DeleteHistoryTask(this.historyItems, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any database work starts.
        ResultKt.throwOnFailure(result);
        NewsDao dao = BrowserDB.getInstance().newsDao();
        List items = this.historyItems;
        // The DAO and the list travel together in one DaoAction, which c_2.C receives along with
        // the DAO's database.
        DaoAction action = new DaoAction(27, dao, items);
        com.bumptech.glide.c_2.C(dao.getDatabase(), false, true, action);

        return Unit.INSTANCE;
    }
}
