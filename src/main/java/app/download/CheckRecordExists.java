/*
 * Coroutine body that looks up a download record by numeric task id and URL through BrowserDB's
 * download DAO and reports the outcome to a Boolean callback. invoke builds a fresh copy bound to
 * the given continuation with create, then runs invokeSuspend, which finishes in one step with
 * Unit.
 */
package app.download;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

import app.adapters.TrackItem;
import com.peldevo.web.smart.browser.db.BrowserDB;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckRecordExists extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kept as text and parsed on each run. "12" becomes 12, while "abc" makes parseInt throw
     * NumberFormatException before the callback is reached.
     */
    public final String $taskId;
    public final String $url;
    public final Function1 $callback;

    public CheckRecordExists(String str, String str2, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$taskId = str;
        this.$url = str2;
        this.$callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckRecordExists) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckRecordExists(this.$taskId, this.$url, this.$callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TrackItem findByKey = BrowserDB.getInstance().downloadDao().findByKey(Integer.parseInt(this.$taskId), this.$url);
        // Whichever branch runs, the callback is called once, on the thread running this
        // coroutine.
        Function1 function1 = this.$callback;
        // The callback gets true when no record matches yet.
        if (findByKey == null) {
            function1.invoke(Boolean.TRUE);
        } else {
            function1.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
