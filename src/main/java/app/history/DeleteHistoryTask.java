package app.history;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import app.adapters.MultiAdapter;
import continuations.Continuation2;
import coroutines.SuspendLambda;
import dbtasks.DaoAction;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultUtils;
import scopes.CoroutineScope;

/**
 * Coroutine that passes a list of history items to the database's MultiAdapter as one DaoAction of
 * kind 27. It has no suspension point, so it runs straight through once started.
 */
public final class DeleteHistoryTask extends SuspendLambda implements Function2 {
    public final List historyItems;

    public DeleteHistoryTask(List historyItems, Continuation2 completion) {
        super(2, completion);
        this.historyItems = historyItems;
    }

    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((DeleteHistoryTask) create((Continuation2) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation2 create(Continuation2 completion, Object value) {
        // The copy shares the same list instance, so changes made to it before the body runs are
        // seen.
        return new DeleteHistoryTask(this.historyItems, completion);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any database work starts.
        ResultUtils.throwOnFailure(result);
        MultiAdapter dao = BrowserDB.getInstance().getMultiAdapter();
        List items = this.historyItems;
        DaoAction action = new DaoAction(27, dao, items);
        com.bumptech.glide.c_2.C((BrowserDB_Impl) dao.primary, false, true, action);

        return Unit.INSTANCE;
    }
}
