package app.continuation;

import kotlin.coroutines.Continuation;

/** The continuation that a suspend call is handed (Kotlin's Continuation). */
public interface SuspendContinuation extends Continuation<Object> {
}
