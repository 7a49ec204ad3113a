package vb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main dispatcher's holder under its R8 name: `a` is Dispatchers.Main. */
object n_2
{
	@JvmField
	val a: MainCoroutineDispatcher = Dispatchers.Main
}
