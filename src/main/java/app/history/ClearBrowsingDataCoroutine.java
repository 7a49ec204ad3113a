package app.history;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import app.adapters.MultiAdapter;
import app.adapters.News;
import app.adapters.ActionDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClearBrowsingDataCoroutine extends Wa.h_2 implements Function2 {
    public final News $entity;

    public ClearBrowsingDataCoroutine(News news, Ua.e_2 continuation) {
        super(2, continuation);
        this.$entity = news;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ClearBrowsingDataCoroutine) i((Ua.e_2) obj2, (qb.E_2) obj)).l(Unit.INSTANCE);
    }

    @Override
    public final Ua.e_2 i(Ua.e_2 continuation, Object obj) {
        return new ClearBrowsingDataCoroutine(this.$entity, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Va.a_2 coroutineSingletons = Va.a_2.COROUTINE_SUSPENDED;
        I4.f_2.J(obj);
        MultiAdapter browserDao = BrowserDB.getInstance().getBrowserDao();
        browserDao.getClass();
        News news = this.$entity;
        // Runs one browserDao action for the given News through the database. The result is cast
        // to Long and discarded, so any other result type throws ClassCastException.
        ActionDispatcher actionDispatcher = new ActionDispatcher(28, browserDao, news);
        ((Long) com.bumptech.glide.c_2.C((BrowserDB_Impl) browserDao.primary, false, true, actionDispatcher)).getClass();
        return Unit.INSTANCE;
    }
}
