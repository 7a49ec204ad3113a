package app.files

import java.io.File

/** File helpers for the download and file screens. */
object FileUtils {
    /** Deletes a file, or a folder with all it holds; true when nothing is left at the path. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        return file.deleteRecursively()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = if (path.isNullOrEmpty()) false else delete(File(path))

    @JvmStatic
    fun deleteFile(file: File?): Boolean = delete(file)

    @JvmStatic
    fun deletePath(path: String?): Boolean = delete(path)

    @JvmStatic
    fun getFileName(file: File): String = file.name

    @JvmStatic
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /** The key a stream's variants are named by: the name of its file. */
    @JvmStatic
    fun fileKey(file: File): String = file.name

    /** The extension after the last dot of the name, in lower case; null when the name has none. */
    @JvmStatic
    fun getFileExtension(name: String?): String? {
        if (name == null) return null
        val fileName = name.substringAfterLast(File.separatorChar)
        val dot = fileName.lastIndexOf('.')
        if (dot < 0 || dot == fileName.length - 1) return null
        return fileName.substring(dot + 1).lowercase()
    }

    @JvmStatic
    fun getExtension(file: File): String = getFileExtension(file.name) ?: ""

    /** The bytes of all files under a folder. */
    @JvmStatic
    fun getDirLength(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** A name without the characters that a file name may not hold; empty for none. */
    @JvmStatic
    fun formatName(name: String?): String = name.orEmpty().replace(Regex("[\\\\/:*?\"<>|]"), "_").trim()
}
