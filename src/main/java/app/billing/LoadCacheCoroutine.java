/*
 * Rebuilds the in-memory BitmapUtils.cache from the database. The body empties the cache, runs a
 * MiscQuery through Room's DBUtil.performBlocking on the BrowserDB instance, and puts each
 * returned ViewConfig under its tag. It runs to completion without suspending, blocking the
 * calling thread for the query.
 */
package app.billing;

import app.adapters.ViewConfig;
import androidx.room.util.DBUtil;

import app.search.MiscQuery;

import com.peldevo.web.smart.browser.db.BrowserDB;
import com.peldevo.web.smart.browser.db.BrowserDB_Impl;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public LoadCacheCoroutine(int i10, Continuation continuation2) {
        super(i10, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCacheCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new LoadCacheCoroutine(2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Clearing first means configs that have left the database do not survive the reload;
        // until the loop finishes, other readers see a partly filled cache.
        BitmapUtils.cache.clear();
        BrowserDB browserDB = BrowserDB.getInstance();
        MiscQuery miscQuery = new MiscQuery(23);
        // The two flags are passed to performBlocking as read-only true and in-transaction false,
        // and the query result is cast to a list of ViewConfig.
        for (ViewConfig viewConfig : (List<ViewConfig>) DBUtil.performBlocking(browserDB, true, false, miscQuery)) {
            // Rows that share a tag overwrite one another, so the last one returned wins.
            BitmapUtils.cache.put(viewConfig.tag, viewConfig);
        }
        return Unit.INSTANCE;
    }
}
