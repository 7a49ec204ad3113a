package app.adapters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A home navigation entry (navidata). */
@Entity(tableName = "navidata")
class NaviData {
    @PrimaryKey var id: Int = 0
    var uuid: String? = null
    @ColumnInfo(name = "icon_url") var iconUrl: String? = null
    var name: String? = null
    var url: String? = null
    var desc: String? = null
    var backgroundColorType: Int = 0
    var uin: Long = 0
    var uploadStatus: Int = 0
    @ColumnInfo(name = "new_index") var newIndex: Int = 0

    /** Not stored: TYPE_ADD and TYPE_VIP mark the grid's own tiles, TYPE_FIXED the built-in entries. */
    @Ignore var type: String? = null

    constructor()

    @Ignore constructor(type: String) { this.type = type }
}
