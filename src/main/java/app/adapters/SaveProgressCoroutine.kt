package app.adapters

/** The service whose meta-data lists the component registrars: its class name. */
class SaveProgressCoroutine(@JvmField val target: String)
