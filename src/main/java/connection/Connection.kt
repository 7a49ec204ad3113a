package connection

/** A download's request over a URLConnection: its headers, the HEAD method, and running it. */
interface Connection {
    fun addHeader(name: String?, value: String?)

    /** Switches the request to HEAD; false when the connection is not HTTP. */
    fun setHeadRequestMethod(): Boolean

    /** Connects, following redirects, and answers with the last connection's response. */
    fun execute(): ConnectionResponse

    fun release()

    fun getRequestProperties(): Map<*, *>
}
