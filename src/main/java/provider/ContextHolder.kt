package provider

/** Holds a context. */
open class ContextHolder(@JvmField val context: Any?)
