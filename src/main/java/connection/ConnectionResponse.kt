package connection

import java.io.InputStream

/** The response of a Connection: status, headers, body and the redirect it followed last. */
interface ConnectionResponse {
    fun getResponseCode(): Int

    fun getInputStream(): InputStream?

    fun getResponseHeaderFields(): Map<*, *>

    fun getResponseHeaderField(name: String?): String?

    fun getRedirectLocation(): String?
}
