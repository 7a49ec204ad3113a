package configentry

/** One entry of a composite config. */
open class ConfigEntry
