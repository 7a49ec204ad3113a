package storage

/** Gives the current store. */
interface StoreProvider
{
	fun get(): Any?
}
