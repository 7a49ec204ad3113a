package loader

/** Builds the response for a request. */
interface ResponseFactory {
    fun create(registry: AdRequest): Response
}
