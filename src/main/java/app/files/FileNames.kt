package app.files

/** Names of downloaded files. */
object FileNames {
    /** The extension of a file name, lower case, "" when it has none. */
    @JvmStatic
    fun extensionOf(fileName: String?): String = FileUtils.getFileExtension(fileName) ?: ""

    /** A name for a download whose address names no file: the last path segment, else the time. */
    @JvmStatic
    fun fallback(url: String): String =
        url.substringBefore('?').substringAfterLast('/').ifBlank { System.currentTimeMillis().toString() }
}
