package app.adapters

import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import media.MediaType

/** The FileData DAO: local media files, whose rows are LocalMedia. */
class FileDao(val database: BrowserDB_Impl) {
    val __insertAdapterOfFileData = DaoInsertAdapter(this, 1)

    /** The category column holds the MediaType's name. */
    fun mediaTypeToString(type: MediaType): String = type.name

    companion object {
        /** The MediaType whose name the category column holds. */
        @JvmStatic
        fun parseCategory(value: String): MediaType = MediaType.valueOf(value)
    }
}
