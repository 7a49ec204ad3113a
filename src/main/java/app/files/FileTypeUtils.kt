package app.files

import app.media.ApkCategory
import app.media.ArchiveCategory
import app.media.AudioCategory
import app.media.DocumentCategory
import app.media.ImageCategory
import app.media.VideoCategory
import com.peldevo.web.smart.browser.R

/** A downloaded file's type (its extension, as the download row stores it) and the icon shown for it. */
object FileTypeUtils {
    /** The extension of a file name, in lower case without the dot; "" when it has none. */
    @JvmStatic
    fun getFileType(fileName: String?): String = FileUtils.getFileExtension(fileName) ?: ""

    @JvmStatic
    fun normalizeExtension(fileName: String): String = getFileType(fileName)

    /** The icon of a file type (an extension). */
    @JvmStatic
    fun getTypeIcon(type: String?): Int {
        val ext = type.orEmpty().lowercase()
        return when {
            VideoCategory.extensions.contains(ext) -> R.drawable.ic_file_video
            ImageCategory.extensions.contains(ext) -> R.drawable.ic_file_image
            AudioCategory.extensions.contains(ext) -> R.drawable.ic_file_audio
            ApkCategory.extensions.contains(ext) -> R.drawable.ic_file_apk
            DocumentCategory.extensions.contains(ext) -> R.drawable.ic_file_doc
            ArchiveCategory.extensions.contains(ext) -> R.drawable.ic_file_zip
            else -> R.drawable.ic_file_other
        }
    }

    @JvmStatic
    fun getIconRes(extension: String): Int = getTypeIcon(extension)
}
