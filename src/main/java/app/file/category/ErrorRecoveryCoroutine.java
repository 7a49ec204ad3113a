/*
 * Handles errors caught from a coroutine flow, with one class serving 25 behaviours picked by
 * index. A handler is called through invoke with a flow collector, the thrown error and a
 * continuation. invoke builds a fresh instance with the same index, stores the error in it, and
 * runs invokeSuspend straight away. invokeSuspend prints the stack trace for every index, and
 * three indices add a side effect: 7 calls AppUtilsKt.launchWithCode, 12 clears
 * VideoSniffer.current, and 17 falls back to default navigation. No branch suspends, so each call
 * finishes in one step and returns Unit.
 */
package app.file.category;

import java.io.Serializable;

import kotlin.Unit;

import app.api.ApiClient;
import app.billing.AppUtilsKt;
import app.navigation.NavigationManager;
import app.webview.VideoSniffer;

import results.ResultUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorRecoveryCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the behaviour in both invoke and invokeSuspend; values 0 to 23 have their own cases,
     * and any other value takes the default branch.
     */
    public final int index;
    /**
     * The caught error for one run. invoke sets it on the new instance before calling
     * invokeSuspend, and every invokeSuspend branch dereferences it, so it must be set before
     * invokeSuspend runs.
     */
    public Throwable error;

    /**
     * arity is handed to SuspendLambda unchanged; invoke always passes 3, matching the three
     * arguments of Function3. continuation is the caller's continuation for this run.
     */
    public ErrorRecoveryCoroutine(int arity, Continuation continuation, int index) {
        super(arity, continuation);
        this.index = index;
    }

    @Override
    public final Object invoke(Object flow, Object throwable, Object continuation) {
        int index = this.index;
        // The casts follow the Function3 argument order of collector, error, continuation; an
        // argument of another type throws ClassCastException here.
        FlowCollector collector = (FlowCollector) flow;
        Throwable error = (Throwable) throwable;
        Continuation cont = (Continuation) continuation;
        // Cases 0 through 23 differ only in the index they copy to the new instance; the work that
        // differs lives in invokeSuspend.
        switch (index) {
            case 0:
                ErrorRecoveryCoroutine coroutine0 = new ErrorRecoveryCoroutine(3, cont, 0);
                coroutine0.error = error;
                // Unit is passed as the resume value because the handler starts fresh rather than
                // resuming after a suspension.
                return coroutine0.invokeSuspend(Unit.INSTANCE);
            case 1:
                ErrorRecoveryCoroutine coroutine1 = new ErrorRecoveryCoroutine(3, cont, 1);
                coroutine1.error = error;
                return coroutine1.invokeSuspend(Unit.INSTANCE);
            case 2:
                ErrorRecoveryCoroutine coroutine2 = new ErrorRecoveryCoroutine(3, cont, 2);
                coroutine2.error = error;
                return coroutine2.invokeSuspend(Unit.INSTANCE);
            case 3:
                ErrorRecoveryCoroutine coroutine3 = new ErrorRecoveryCoroutine(3, cont, 3);
                coroutine3.error = error;
                return coroutine3.invokeSuspend(Unit.INSTANCE);
            case 4:
                ErrorRecoveryCoroutine coroutine4 = new ErrorRecoveryCoroutine(3, cont, 4);
                coroutine4.error = error;
                return coroutine4.invokeSuspend(Unit.INSTANCE);
            case 5:
                ErrorRecoveryCoroutine coroutine5 = new ErrorRecoveryCoroutine(3, cont, 5);
                coroutine5.error = error;
                return coroutine5.invokeSuspend(Unit.INSTANCE);
            case 6:
                ErrorRecoveryCoroutine coroutine6 = new ErrorRecoveryCoroutine(3, cont, 6);
                coroutine6.error = error;
                return coroutine6.invokeSuspend(Unit.INSTANCE);
            case 7:
                ErrorRecoveryCoroutine coroutine7 = new ErrorRecoveryCoroutine(3, cont, 7);
                coroutine7.error = error;
                return coroutine7.invokeSuspend(Unit.INSTANCE);
            case 8:
                ErrorRecoveryCoroutine coroutine8 = new ErrorRecoveryCoroutine(3, cont, 8);
                coroutine8.error = error;
                return coroutine8.invokeSuspend(Unit.INSTANCE);
            case 9:
                ErrorRecoveryCoroutine coroutine9 = new ErrorRecoveryCoroutine(3, cont, 9);
                coroutine9.error = error;
                return coroutine9.invokeSuspend(Unit.INSTANCE);
            case 10:
                ErrorRecoveryCoroutine coroutine10 = new ErrorRecoveryCoroutine(3, cont, 10);
                coroutine10.error = error;
                return coroutine10.invokeSuspend(Unit.INSTANCE);
            case 11:
                ErrorRecoveryCoroutine coroutine11 = new ErrorRecoveryCoroutine(3, cont, 11);
                coroutine11.error = error;
                return coroutine11.invokeSuspend(Unit.INSTANCE);
            case 12:
                ErrorRecoveryCoroutine coroutine12 = new ErrorRecoveryCoroutine(3, cont, 12);
                coroutine12.error = error;
                return coroutine12.invokeSuspend(Unit.INSTANCE);
            case 13:
                ErrorRecoveryCoroutine coroutine13 = new ErrorRecoveryCoroutine(3, cont, 13);
                coroutine13.error = error;
                return coroutine13.invokeSuspend(Unit.INSTANCE);
            case 14:
                ErrorRecoveryCoroutine coroutine14 = new ErrorRecoveryCoroutine(3, cont, 14);
                coroutine14.error = error;
                return coroutine14.invokeSuspend(Unit.INSTANCE);
            case 15:
                ErrorRecoveryCoroutine coroutine15 = new ErrorRecoveryCoroutine(3, cont, 15);
                coroutine15.error = error;
                return coroutine15.invokeSuspend(Unit.INSTANCE);
            case 16:
                ErrorRecoveryCoroutine coroutine16 = new ErrorRecoveryCoroutine(3, cont, 16);
                coroutine16.error = error;
                return coroutine16.invokeSuspend(Unit.INSTANCE);
            case 17:
                ErrorRecoveryCoroutine coroutine17 = new ErrorRecoveryCoroutine(3, cont, 17);
                coroutine17.error = error;
                return coroutine17.invokeSuspend(Unit.INSTANCE);
            case 18:
                ErrorRecoveryCoroutine coroutine18 = new ErrorRecoveryCoroutine(3, cont, 18);
                coroutine18.error = error;
                return coroutine18.invokeSuspend(Unit.INSTANCE);
            case 19:
                ErrorRecoveryCoroutine coroutine19 = new ErrorRecoveryCoroutine(3, cont, 19);
                coroutine19.error = error;
                return coroutine19.invokeSuspend(Unit.INSTANCE);
            case 20:
                ErrorRecoveryCoroutine coroutine20 = new ErrorRecoveryCoroutine(3, cont, 20);
                coroutine20.error = error;
                return coroutine20.invokeSuspend(Unit.INSTANCE);
            case 21:
                ErrorRecoveryCoroutine coroutine21 = new ErrorRecoveryCoroutine(3, cont, 21);
                coroutine21.error = error;
                return coroutine21.invokeSuspend(Unit.INSTANCE);
            case 22:
                ErrorRecoveryCoroutine coroutine22 = new ErrorRecoveryCoroutine(3, cont, 22);
                coroutine22.error = error;
                return coroutine22.invokeSuspend(Unit.INSTANCE);
            case 23:
                ErrorRecoveryCoroutine coroutine23 = new ErrorRecoveryCoroutine(3, cont, 23);
                coroutine23.error = error;
                return coroutine23.invokeSuspend(Unit.INSTANCE);
            // The default branch fixes the new instance's index at 24, so any index outside 0 to
            // 23 is normalised: index 30 or -1 both become 24 and reach the default branch of
            // invokeSuspend.
            default:
                ErrorRecoveryCoroutine coroutine24 = new ErrorRecoveryCoroutine(3, cont, 24);
                coroutine24.error = error;
                return coroutine24.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (index) {
            case 0:
                CoroutineSingletons suspended0 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Every branch checks the resume value with ResultUtils.throwOnFailure before
                // anything else, so if that call throws, the stack trace is not printed and no
                // side effect runs.
                ResultUtils.throwOnFailure(obj);
                // printStackTrace writes the stored error's trace to standard error; this is the
                // only handling that most indices get.
                error.printStackTrace();
                // Returning Unit completes the handler without emitting anything through the
                // collector.
                return Unit.INSTANCE;
            // Indices 1 to 6 behave exactly like index 0; only 7, 12 and 17 do work beyond
            // printing the trace.
            case 1:
                CoroutineSingletons suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 5:
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 6:
                CoroutineSingletons suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 7:
                CoroutineSingletons suspended7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                // Index 7 also calls AppUtilsKt.launchWithCode with a fixed integer code, after
                // the trace is printed.
                AppUtilsKt.launchWithCode(2131886906);
                return Unit.INSTANCE;
            case 8:
                CoroutineSingletons suspended8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 9:
                CoroutineSingletons suspended9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 10:
                CoroutineSingletons suspended10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 11:
                CoroutineSingletons suspended11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 12:
                CoroutineSingletons suspended12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                // Index 12 also clears the static VideoSniffer.current, so after this error no
                // value remains there for other code to read.
                VideoSniffer.current = null;
                return Unit.INSTANCE;
            case 13:
                CoroutineSingletons suspended13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 14:
                CoroutineSingletons suspended14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 15:
                CoroutineSingletons suspended15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 16:
                CoroutineSingletons suspended16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 17:
                CoroutineSingletons suspended17 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                // Falls back to fetchDefaultNavigation after the error. It then sets
                // ApiClient.isSyncing to false, so the flag does not stay true once this handler
                // finishes.
                NavigationManager.fetchDefaultNavigation();
                boolean b = ApiClient.isSyncing;
                ApiClient.isSyncing = false;
                return Unit.INSTANCE;
            case 18:
                CoroutineSingletons suspended18 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 19:
                CoroutineSingletons suspended19 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 20:
                CoroutineSingletons suspended20 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 21:
                CoroutineSingletons suspended21 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 22:
                CoroutineSingletons suspended22 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            case 23:
                CoroutineSingletons suspended23 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
            // Reached by index 24 and by any value not matched above; like most cases, it only
            // prints the trace.
            default:
                CoroutineSingletons suspended24 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                error.printStackTrace();
                return Unit.INSTANCE;
        }
    }
}
