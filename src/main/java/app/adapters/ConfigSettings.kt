package app.adapters

/** A composite config's settings. */
open class ConfigSettings
