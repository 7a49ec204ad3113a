package qb

import coroutines.CoroutineLauncher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/** kotlinx.coroutines' builders under the R8 names the merged code calls them by (launch, Job, CoroutineScope, MainScope). */
object H_2
{
	@Suppress("UNCHECKED_CAST")
	@JvmStatic
	fun w(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
		CoroutineLauncher.launch(scope, context, start, block as Function2<CoroutineScope, Continuation<Unit>, Any?>, mask)

	@JvmStatic
	fun a(): Job = Job()

	@JvmStatic
	fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

	@JvmStatic
	fun d(): CoroutineScope = MainScope()
}
