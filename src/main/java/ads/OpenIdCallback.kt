package ads

/** The answer of a vendor open-id lookup: the id (with whether it is limited), or the error. */
interface OpenIdCallback
{
	fun onResult(limited: Boolean, id: String?)

	fun onError(message: String?)
}
