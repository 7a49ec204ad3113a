/*
 * Holds lowercase document extensions without dots, so uppercase names miss a Set lookup.
 */
package app.media

/** Extensions of documents. */
object DocumentCategory {
    @JvmField
    val extensions: Set<String> = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "epub")
}
