package consent

/**
 * Told when a consent request has finished (it is the request's completion callback), so a page
 * can show or hide its privacy entry.
 */
interface ConsentVisibilityListener : () -> Unit {
    fun onStart()

    override fun invoke() = onStart()
}
