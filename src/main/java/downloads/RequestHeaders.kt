package downloads

import connection.Connection

/** Request header helpers for a Connection. */
object RequestHeaders {
    /** Adds every value of every header to the connection, as a redirect hop needs them again. */
    @JvmStatic
    fun copyRequestProperties(properties: Map<String, List<String>>, connection: Connection) {
        for ((name, values) in properties) {
            for (value in values) {
                connection.addHeader(name, value)
            }
        }
    }
}
