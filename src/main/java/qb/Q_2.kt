package qb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under its R8 name: `a` the default dispatcher, `c` the IO one. */
object Q_2
{
	@JvmField
	val a: xb.d_2 = xb.d_2()

	@JvmField
	val c: CoroutineDispatcher = Dispatchers.IO
}
