package request

/** The key under which a request context holds the request's header value. */
object HeaderKey {
    val key: Any = HeaderKey
}
