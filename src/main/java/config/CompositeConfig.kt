package config

import configentry.ConfigEntry

/** A config made of four entries, two options and its settings. */
class CompositeConfig(
	@JvmField val firstEntry: ConfigEntry,
	@JvmField val secondEntry: ConfigEntry,
	@JvmField val thirdEntry: ConfigEntry,
	@JvmField val fourthEntry: ConfigEntry,
	@JvmField val firstOption: ConfigOption,
	@JvmField val secondOption: ConfigOption,
	@JvmField val settings: Any,
)
