package binding

/** The entries of a map of bindings being built. */
class BindingMapBuilder
{
	@JvmField
	val entries = HashMap<Any?, Any?>()
}
