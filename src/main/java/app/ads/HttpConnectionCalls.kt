package app.ads

import androidx.room.RoomSQLiteQuery

/** Binds the value, or null when there is none, as Room's generated queries do. */
fun RoomSQLiteQuery.bindString(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}
