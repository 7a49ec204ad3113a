package app.billing;

import app.adapters.ViewConfig;
import data.ViewConfigDao;

import app.search.MiscQuery;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import continuation.SuspendLambda;

import intrinsics.CoroutineSingletons;

import results.ResultUtils;

import coroutines.Continuation2;

import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Rebuilds the in-memory view config cache from the database, keyed by each row's tag.
 */
public final class LoadCacheCoroutine extends SuspendLambda implements Function2 {

    public LoadCacheCoroutine(int i10, Continuation2 continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCacheCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // create always passes arity 2, whatever arity the original was built with.
        return new LoadCacheCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The cache is cleared before the query, so readers see it empty until the refill loop
        // ends.
        BitmapUtils.cache.clear();
        ViewConfigDao viewConfigDao = BrowserDB.getInstance().viewConfigDao();
        MiscQuery miscQuery = new MiscQuery(23);
        for (ViewConfig viewConfig : (List<ViewConfig>) com.bumptech.glide.c_2.C((BrowserDB_Impl) viewConfigDao.db, true, false, miscQuery)) {
            BitmapUtils.cache.put(viewConfig.tag, viewConfig);
        }
        return Unit.INSTANCE;
    }
}
