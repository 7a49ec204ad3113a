package nullcheck

/** Checks on what a provider hands out: it may not be null. */
object ProvisionChecks
{
	@JvmStatic
	fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
