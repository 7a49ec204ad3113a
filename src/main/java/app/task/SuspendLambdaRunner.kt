/*
 * Runs a function that takes a Continuation inside a SuspendLambda state machine. invoke builds a
 * fresh instance for each call, so label is never shared between calls. Label 0 calls body once
 * with this object as its continuation. If body returns COROUTINE_SUSPENDED, the state machine
 * suspends. A later resume re-enters invokeSuspend with label 1 and returns the resumed value. A
 * failed resume rethrows through throwOnFailure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.task

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

// Single-argument suspend lambda that runs [body] once and returns its result.
class SuspendLambdaRunner(
    val body: (Continuation<Any?>) -> Any?,
    completion: Continuation<Any?>
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        SuspendLambdaRunner(body, completion as Continuation<Any?>)

    override fun invoke(completion: Continuation<Any?>): Any? =
        (create(completion) as SuspendLambdaRunner).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        return when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val invokeResult = body.invoke(this)
                // label is set to 1 before body runs, so a resume comes back to the result branch
                // instead of calling body again.
                if (invokeResult === coroutineSuspended) coroutineSuspended else invokeResult
            }
            1 -> {
                result.throwOnFailure()
                result.getOrNull()
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
