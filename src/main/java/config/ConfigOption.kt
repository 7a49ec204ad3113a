package config

/** One option of a composite config. */
open class ConfigOption
