package component

/** A component a provider hands out. */
open class ProvidedComponent
