package binding

/** A bound value. */
class BindingSet(@JvmField val value: Any?)
