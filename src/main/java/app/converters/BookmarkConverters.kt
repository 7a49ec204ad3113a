package app.converters

import androidx.room.TypeConverter
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus

/** Room type converters of the bookmark and history rows: each enum is stored as its name. */
class BookmarkConverters {
    companion object {
        @JvmStatic @TypeConverter
        fun deleteStatusToString(status: DeleteStatus?): String? = status?.name

        @JvmStatic
        fun fromDeleteStatus(status: DeleteStatus?): String? = deleteStatusToString(status)

        @JvmStatic @TypeConverter
        fun toDeleteStatus(value: String?): DeleteStatus = DeleteStatus.valueOf(value!!)

        @JvmStatic @TypeConverter
        fun toBookmarkType(value: String?): BookmarkType = BookmarkType.valueOf(value!!)
    }
}
