/*
 * Serializable value pairing a URL and file name with optional items.
 */
package app.analytics3

import java.io.Serializable

class DownloadItem(val url: String, val fileName: String, val items: List<Object?>?) : Serializable {
}
