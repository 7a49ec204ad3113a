package qb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** GlobalScope under its R8 name: `n` is the one instance. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
object f0_2 : CoroutineScope by GlobalScope
{
	@JvmField
	val n: f0_2 = this
}
