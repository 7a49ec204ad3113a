/*
 * Takes the first string from the list held in valueHolder, parses it as a long, and stores it in
 * the repository under the key held in keyHolder. Both refs are read only when the body runs, so
 * values assigned to them before launch take effect. create copies the repo and both refs into
 * each new instance, which completes without suspending.
 */
package app.billing;

import app.settings.CallbackWrapper;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParseStoredLongCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ObjectRef keyHolder;

    /**
     * Its element must be a List whose first item is a decimal string; only index 0 is read.
     */
    public final ObjectRef valueHolder;

    public final CallbackWrapper repo;

    public ParseStoredLongCoroutine(CallbackWrapper callbackWrapper, ObjectRef objectRef, ObjectRef objectRef2, Continuation continuation2) {
        super(2, continuation2);
        repo = callbackWrapper;
        keyHolder = objectRef;
        valueHolder = objectRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ParseStoredLongCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ObjectRef objectRef = keyHolder;
        ObjectRef objectRef2 = valueHolder;
        return new ParseStoredLongCoroutine(repo, objectRef, objectRef2, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // For example, ["1700", "x"] stores 1700 and ignores the rest. An empty list throws
        // IndexOutOfBoundsException, and text such as "12a" or a number beyond the long range
        // throws NumberFormatException; either exception leaves invokeSuspend without storing
        // anything.
        repo.store(keyHolder.element, new Long(Long.parseLong((String) ((List) valueHolder.element).get(0))));
        return Unit.INSTANCE;
    }
}
