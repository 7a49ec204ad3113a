package media

/**
 * The kind of a local file. The first five follow the "open as" choices (ChooserClickListener) and index
 * app.player.Navigator.mimeTypes by ordinal.
 */
enum class MediaType {
    IMG,
    VIDEO,
    DOC,
    AUDIO,
    APK,
    ZIP,
    FOLDER,
    UNDEFINE;

    companion object {
        /** The kind of a file by its extension (lower case, no dot); a folder is FOLDER whatever its name. */
        @JvmStatic
        fun of(extension: String, isFolder: Boolean): MediaType {
            val ext = extension.lowercase()
            return when {
                isFolder -> FOLDER
                app.media.ImageCategory.extensions.contains(ext) -> IMG
                app.media.VideoCategory.extensions.contains(ext) -> VIDEO
                app.media.AudioCategory.extensions.contains(ext) -> AUDIO
                app.media.DocumentCategory.extensions.contains(ext) -> DOC
                app.media.ApkCategory.extensions.contains(ext) -> APK
                app.media.ArchiveCategory.extensions.contains(ext) -> ZIP
                else -> UNDEFINE
            }
        }
    }
}
