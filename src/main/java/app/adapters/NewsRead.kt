package app.adapters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The mark that a news item was read (news_read). */
@Entity(tableName = "news_read")
class NewsRead {
    @PrimaryKey var id: Long = 0
    @ColumnInfo(name = "news_id") var newsId: Long = 0
}
