package backend

/** A backend's settings. */
open class BackendSettings
