package store

/** The values a request is made with, read by key. */
class RequestContext(private val values: Map<Any, Any?>) {
    operator fun get(key: Any): Any? = values[key]
}
