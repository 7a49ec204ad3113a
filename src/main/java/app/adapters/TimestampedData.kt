package app.adapters

import androidx.room.Entity

/**
 * A search history row (search_history). The timeStamp default is read anew for each instance.
 */
@Entity(tableName = "search_history")
class TimestampedData(val id: Int? = null, val userId: Long, val data: String, val timeStamp: Long = System.currentTimeMillis(), val status: Int = 0)
