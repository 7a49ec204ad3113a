package qb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under its R8 name: `a` the default dispatcher, `c` the IO one. */
object Q_2
{
	@JvmField
	val a: CoroutineDispatcher = Dispatchers.Default

	@JvmField
	val c: CoroutineDispatcher = Dispatchers.IO
}
