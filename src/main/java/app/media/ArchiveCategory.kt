/*
 * Holds a fixed set of archive extensions, each without a leading dot.
 */
package app.media

/** Extensions of archives. */
object ArchiveCategory {
    @JvmField
    val extensions: Set<String> = setOf("zip", "rar", "7z", "tar", "gz", "bz2", "xz")
}
