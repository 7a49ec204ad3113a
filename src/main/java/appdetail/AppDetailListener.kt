package appdetail

/** An ad's app-detail page: a tap on it (with where it came from) and its close. */
interface AppDetailListener
{
	fun trackAppDetailClick(source: String)

	fun onClose()
}
