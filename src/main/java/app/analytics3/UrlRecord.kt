/*
 * Serializable value of a URL and an optional name.
 */
package app.analytics3

import java.io.Serializable

class UrlRecord(val url:String, val name:String?) : Serializable {
}
