package app.components

/** A component registrar found in a service's meta-data: its class name. */
class ComponentEntry(val className: String, val kind: Int)
