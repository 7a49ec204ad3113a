package config

/** A configuration value's key; a cacheable one is computed once. */
enum class Key(@JvmField val isCacheable: Boolean)
