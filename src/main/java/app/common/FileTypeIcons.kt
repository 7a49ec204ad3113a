package app.common

import app.files.FileTypeUtils

/** The icon of a file type (an extension). */
object FileTypeIcons {
    @JvmStatic
    fun iconFor(extension: String?): Int = FileTypeUtils.getTypeIcon(extension)
}
