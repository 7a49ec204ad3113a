package appcontext

/** Holds the application context. */
class AppContextHolder(@JvmField val context: Any?)
