package app.adapters

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The request headers last seen for a url (header_history). */
@Entity(tableName = "header_history")
class HeaderHistory {
    @PrimaryKey var id: Int? = null
    var url: String? = null
    var headerJson: String? = null
}
