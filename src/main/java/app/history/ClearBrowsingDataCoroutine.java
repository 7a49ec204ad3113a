/*
 * Coroutine body that hands one News entity to the browser database DAO inside a database helper
 * call. invoke builds a fresh copy through create and runs it with Unit. The body gets the DAO
 * from the BrowserDB singleton, pairs it with the entity in an ActionDispatcher, and passes that,
 * the database implementation and two flags to the helper.
 */
package app.history;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.MultiAdapter;
import app.adapters.News;
import app.adapters.ActionDispatcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearBrowsingDataCoroutine extends SuspendLambda implements Function2 {
    public final News $entity;

    public ClearBrowsingDataCoroutine(News news, Continuation continuation) {
        super(2, continuation);
        this.$entity = news;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearBrowsingDataCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearBrowsingDataCoroutine(this.$entity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption is rethrown before the database is touched.
        ResultKt.throwOnFailure(obj);
        MultiAdapter browserDao = BrowserDB.getInstance().getBrowserDao();
        browserDao.getClass();
        News news = this.$entity;
        // The dispatcher pairs the DAO with the entity under kind 28. The helper call after it
        // must return a Long, or the cast fails.
        ActionDispatcher actionDispatcher = new ActionDispatcher(28, browserDao, news);
        ((Long) com.bumptech.glide.c_2.C((BrowserDB_Impl) browserDao.primary, false, true, actionDispatcher)).getClass();
        return Unit.INSTANCE;
    }
}
