package app.adapters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news category that the user keeps (news_category); MiscQuery kind 22 reads them. */
@Entity(tableName = "news_category")
class NewsCategory(
    @ColumnInfo(name = "category_top_id") @JvmField var topId: Long,
    @PrimaryKey @ColumnInfo(name = "category_id") @JvmField var id: Long,
    @JvmField var name: String?,
    @ColumnInfo(name = "order_num") @JvmField var orderNum: Int,
    @JvmField var select: Boolean
) {
    /** The name as the news tab's chips read it. */
    val label: String? get() = name
}
