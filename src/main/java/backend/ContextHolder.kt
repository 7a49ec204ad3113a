package backend

/** Holds the application context. */
open class ContextHolder(@JvmField val context: Any?)
