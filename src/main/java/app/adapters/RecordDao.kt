/*
 * Holds two Room adapters whose SQL and binding depend on the caller. RecordDao picks both from
 * the kind given at construction: kind 10 inserts search_history rows from TimestampedData, and
 * every other kind inserts quickicon rows from ViewConfig. CategoryDao updates search_history rows
 * by id whatever its kind. Each entity must match the adapter's kind, since bind casts it.
 */
package app.adapters

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The insert adapter of the search history DAO (Dispatcher kind 0). */
typealias InsertAdapter = RecordDao

/** The update adapter of the search history DAO (Dispatcher kind 0). */
typealias DeleteAdapter = CategoryDao

/**
 * Room's insert adapter of a DAO, merged: kind 10 writes search_history rows (TimestampedData),
 * any other kind quickicon rows (ViewConfig).
 */
class RecordDao(private val kind: Int) : EntityInsertAdapter<Any>() {
    override fun createQuery(): String = when (kind) {
        // With OR ABORT, a row whose id is already stored fails the insert instead of replacing
        // it.
        10 -> "INSERT OR ABORT INTO `search_history` (`id`,`uin`,`data`,`createTime`,`uploaded`) VALUES (?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `quickicon` (`id`,`type`,`icon_url`,`url`,`size`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            10 -> {
                // This cast throws ClassCastException for an entity of any other type.
                entity as TimestampedData
                if (entity.id == null) statement.bindNull(1) else statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.userId)
                statement.bindText(3, entity.data)
                statement.bindLong(4, entity.timeStamp)
                statement.bindLong(5, entity.status.toLong())
            }
            else -> {
                // In the quickicon query, nullif turns an index of 0 into NULL, so such a row is
                // added as new.
                entity as ViewConfig
                statement.bindLong(1, entity.index.toLong())
                statement.bindLong(2, entity.mode.toLong())
                statement.bindText(3, entity.label)
                statement.bindText(4, entity.tag)
                statement.bindLong(5, entity.flags.toLong())
            }
        }
    }

    /**
     * handle and insertAll pass one entity or many straight to Room's insert.
     */
    fun handle(connection: SQLiteConnection, entity: Any) = insert(connection, entity)

    fun insertAll(connection: SQLiteConnection, entities: Iterable<Any>) = insert(connection, entities)
}

/** Room's update adapter of the search history DAO: a row by its id. */
class CategoryDao(private val kind: Int) : EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * The id is bound both as the new value and in the WHERE clause, so each row keeps its id. An
     * entity with a null id matches no row, because id = NULL is never true.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `search_history` SET `id` = ?,`uin` = ?,`data` = ?,`createTime` = ?,`uploaded` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: Any) {
        entity as TimestampedData
        if (entity.id == null) statement.bindNull(1) else statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.data)
        statement.bindLong(4, entity.timeStamp)
        statement.bindLong(5, entity.status.toLong())
        if (entity.id == null) statement.bindNull(6) else statement.bindLong(6, entity.id.toLong())
    }

    /**
     * Each entity is updated in turn on the given connection; an entity whose id matches no row
     * changes nothing.
     */
    fun updateAll(connection: SQLiteConnection, entities: Iterable<Any>) = handleMultiple(connection, entities)
}
