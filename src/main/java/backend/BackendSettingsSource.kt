package backend

/** Gives the current backend settings. */
interface BackendSettingsSource
{
	fun value(): Any?
}
