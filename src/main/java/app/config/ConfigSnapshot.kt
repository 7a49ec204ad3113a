package app.config

/** A config's values; two snapshots are equal when their values are. */
data class ConfigSnapshot(val values: Map<Any?, Any?>)
{
	companion object
	{
		@JvmField
		val DEFAULT = ConfigSnapshot(emptyMap())
	}
}
