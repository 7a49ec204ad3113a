package media

/**
 * Category of a local media file (the FileData rows), stored by its name. The first five index
 * app.player.Navigator.mimeTypes by ordinal.
 */
enum class MediaType {
    VIDEO, AUDIO, IMG, DOC, APK, FOLDER, UNDEFINE;

    companion object {
        /** The category of a file by its extension; a folder is FOLDER whatever its name. */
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
                else -> UNDEFINE
            }
        }
    }
}
