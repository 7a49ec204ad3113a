package app.adapters

/** A dependency's provider. */
typealias DependencyProvider = javax.inject.Provider<Any?>
