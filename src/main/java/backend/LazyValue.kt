package backend

/** A value made when asked for. */
interface LazyValue
{
	fun value(): Any?
}
