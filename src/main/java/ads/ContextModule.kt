package ads

/** Holds what provides the application context. */
class ContextModule(@JvmField val contextHolder: Any?)
