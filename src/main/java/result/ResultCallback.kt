package result

/** Receives an activity's result. */
interface ResultCallback
{
	fun onResult(result: Any?)
}
