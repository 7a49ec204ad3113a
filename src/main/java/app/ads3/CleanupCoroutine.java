/*
 * A two-mode suspend block built around an AdLoadCallback. In mode 0 it resets ActivityCloser,
 * installs the callback as its listener and schedules the bottom and top close tasks on the main
 * handler. In mode 1 it only reports onLoaded to the callback. invoke and create both build a
 * fresh instance that carries the same listener; any mode other than 0 is rebuilt as 1.
 */
package app.ads3;

import android.os.Handler;

import callbacks.AdLoadCallback;
import coroutines.Continuation2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultChecks;
import suspension.SuspendBlock;
import tasks.CallbackAdapter;

public final class CleanupCoroutine extends SuspendBlock implements Function2 {

    public final int mode;
    public final AdLoadCallback listener;

    public CleanupCoroutine(AdLoadCallback listener, Continuation2 continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (mode) {
            case 0:
                return new CleanupCoroutine(this.listener, (Continuation2) continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new CleanupCoroutine(this.listener, (Continuation2) continuation, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        switch (mode) {
            case 0:
                return new CleanupCoroutine(this.listener, continuation, 0);
            default:
                return new CleanupCoroutine(this.listener, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdLoadCallback listener = this.listener;
        switch (mode) {
            case 0:
                ResultChecks.checkResult(obj);
                // reset clears ActivityCloser.listener, so the listener must be assigned after it
                // or it would be wiped.
                ActivityCloser.reset();
                ActivityCloser.listener = listener;
                Handler mainHandler = ActivityCloser.mainHandler;
                // reset skips everything while the feature is off, so the handler is cleared here
                // as well, and any earlier scheduled close is always dropped before new ones are
                // posted.
                mainHandler.removeCallbacksAndMessages(null);
                // Delays are given in seconds
                long bottomDelay = AppContextHolder.bottomCloseDelay;
                // A delay of 0 or less schedules nothing. For example, a delay of 5 posts
                // CallbackAdapter(19) after 5000 ms.
                if (bottomDelay > 0L) {
                    mainHandler.postDelayed(new CallbackAdapter(19), bottomDelay * 1000L);
                }
                long topDelay = AppContextHolder.topCloseDelay;
                if (topDelay > 0L) {
                    // Same conversion for the top close, which posts CallbackAdapter(20); the two
                    // tasks run independently of each other.
                    mainHandler.postDelayed(new CallbackAdapter(20), topDelay * 1000);
                }
                return Unit.INSTANCE;
            default:
                ResultChecks.checkResult(obj);
                listener.onLoaded();
                return Unit.INSTANCE;
        }
    }
}
