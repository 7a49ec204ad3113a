/*
 * A Room row in the bookmark table whose fields are also named for Gson through SerializedName.
 * `uuid` is the primary key, and `folderId` and `title` expose it and `name` under other names.
 */
package app.adapters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * The createTime and uuid defaults are computed for each new instance, whereas data-class copy()
 * keeps the existing uuid unless one is passed.
 */
@Entity(tableName = "bookmark")
data class WebHistoryItem(
    @SerializedName("uin")
    @ColumnInfo
    var uin:Long,
    @SerializedName("type")
    @ColumnInfo
    var type: BookmarkType,
    @SerializedName("deleteStatus")
    @ColumnInfo
    var deleteStatus: DeleteStatus = DeleteStatus.EXIST,
    @SerializedName("name")
    @ColumnInfo
    var name: String,
    @SerializedName("url")
    @ColumnInfo
    var url: String,
    @SerializedName("iconBgColor")
    @ColumnInfo
    var iconBgColor: Int,
    @SerializedName("parentId")
    @ColumnInfo
    var parentId: String,
    @SerializedName("createTime")
    @ColumnInfo
    var createTime: Long = System.currentTimeMillis(),
    @SerializedName("uuid")
    @PrimaryKey
    var uuid: String = UUID.randomUUID().toString(),
    @SerializedName("isHide")
    @ColumnInfo
    var isHide: Boolean = false,
    @SerializedName("isAdd")
    @ColumnInfo
    var isAdd: Boolean = false,
    @SerializedName("updateTime")
    @ColumnInfo
    var updateTime: Long = 0L
){
    /** The names the folder picker reads: the folder's id (its uuid) and its name. */
    val folderId: String get() = uuid
    val title: String get() = name

    /**
     * Changes only this object's status; storing it is up to the caller.
     */
    fun markDeleted(){
        deleteStatus=DeleteStatus.DELETED
    }

    override fun toString(): String {
        return ""
    }
}
