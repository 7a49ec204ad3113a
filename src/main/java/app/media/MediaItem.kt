package app.media

import android.net.Uri
import app.adapters.ItemType
import java.io.File
import java.io.Serializable
import media.MediaType

/** A local file as the file screens, the player and the download list show it. */
open class MediaItem(var mediaType: MediaType = MediaType.UNDEFINE) : ItemType, Serializable {
    var name: String = ""
    var path: String = ""
    var extension: String? = null
    var size: Long = 0L
    var duration: Long = -1L

    /** The file's content address, for image loaders. */
    val uri: Uri
        get() = Uri.fromFile(File(path))

    override fun getType(): Int = 1

    companion object {
        /** Extensions of the rows that have a playing time (video and audio). */
        @JvmField
        val mediaTypes: Set<String> = VideoCategory.extensions + AudioCategory.extensions

        @JvmStatic
        fun fromType(type: MediaType): MediaItem = MediaItem(type)
    }
}
