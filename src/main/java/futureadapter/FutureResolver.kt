package futureadapter

/** Given a future's completer; answers a label for the future. */
interface FutureResolver
{
	fun chainResult(completer: FutureCompleter): Any?
}
