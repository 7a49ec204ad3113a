/*
 * Answers a mix of UI callbacks and fixed database queries through one `kind`-selected function.
 * Most UI kinds only cast the argument to the expected type and return Unit. A few switch the
 * current tab through `TabManager`, turn a setting off, join a list into a string, or throw on
 * purpose. Kinds 16 to 26 run fixed SQL on a `SQLiteConnection`; none binds a caller value, and
 * only kind 20 binds a constant. Each prepared statement is closed in `finally`. The companion
 * `dialog` field is shared static state that `invoke` itself never reads or writes.
 */
package app.search

import android.view.MotionEvent
import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.adapters.News
import app.adapters.NewsCategory
import app.adapters.ReportData
import app.adapters.TrackItem
import app.adapters.ViewConfig
import app.browser.fragment.WebFragment
import app.history.NewsTabFragment
import app.tabs2.TabManager
import app.update.SettingsManager
import app.news.BrowserItem
import com.peldevo.web.smart.browser.ui.mine.TestActivity

/**
 * `kind` is the only per-instance state, and it selects a branch of `invoke`.
 */
class MiscQuery(val kind: Int) : (Any?) -> Any? {
    companion object {
        /** A dialog the main screen dismisses on its next resume when a push asks for it (MainActivity). */
        @JvmField
        var dialog: androidx.fragment.app.DialogFragment? = null
    }

    /**
     * A null or wrongly typed argument makes the branch's cast throw before any other work runs.
     * Callback kinds return Unit, write kinds return null, and query kinds return a list, an Int,
     * a Long or a String.
     */
    override fun invoke(db: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 4, 5, 12 and 15 only check that the argument is a Boolean and then
                // return.
                db as Boolean
                return Unit
            }
            1 -> {
                // Only checks that the argument is a View.
                db as View  // Type guard for call param
                return Unit
            }
            2 -> {
                db as View  // Type guard for call param
                // Switches to the web tab only when the current tab is not already a
                // `WebFragment`. If it is, the click does nothing.
                val current = TabManager.currentTab
                if (current !is WebFragment) {
                    TabManager.selectOrOpenTab(WebFragment::class.java, null)
                }
                return Unit
            }
            3 -> {
                db as View  // Type guard for call param
                val current = TabManager.currentTab
                // Switches to the news tab only when the current tab is not already a
                // `NewsTabFragment`.
                if (current !is NewsTabFragment) {
                    TabManager.selectOrOpenTab(NewsTabFragment::class.java, null)
                }
                return Unit
            }
            4 -> {
                db as Boolean
                return Unit
            }
            5 -> {
                db as Boolean
                return Unit
            }
            6 -> {
                db as View  // Type guard for call param
                // Sets the update setting to false on every call, whatever the current value is.
                SettingsManager.setUpdateEnabled(false)
                return Unit
            }
            7 -> {
                db as View  // Type guard for call param
                val flags = TestActivity.DEFAULT_FLAGS
                // Always throws a RuntimeException after reading the flags, so the caller never
                // gets a return value from this kind.
                throw RuntimeException("Test Crash")
            }
            8 -> {
                db as View  // Type guard for call param
                val flags = TestActivity.DEFAULT_FLAGS
                // Reads the same flags as kind 7 but returns normally.
                return Unit
            }
            9 -> {
                // Only checks that the argument is a `BrowserItem`.
                db as BrowserItem  // Type guard for call param
                return Unit
            }
            10 -> {
                db as News  // Type guard for call param
                return Unit
            }
            11 -> {
                db as News  // Type guard for call param
                return Unit
            }
            12 -> {
                db as Boolean
                return Unit
            }
            13 -> {
                // Accepts any List, whatever its element type.
                db as List<*>
                return Unit
            }
            14 -> {
                db as List<*>
                // Concatenates each element's string form with no separator. For example, ["ab",
                // 1, null] gives "ab1null", and an empty list gives an empty string.
                return db.joinToString(separator = "")
            }
            15 -> {
                db as Boolean
                return Unit
            }
            16 -> {
                // Lists every download, newest createTime first, with no limit.
                val stmt = (db as SQLiteConnection).prepare("select * from download_data order by createTime desc")
                try {
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val taskIdIdx = getColumnIndexOrThrow(stmt, "taskId")
                    val urlIdx = getColumnIndexOrThrow(stmt, "url")
                    val fileNameIdx = getColumnIndexOrThrow(stmt, "fileName")
                    val filePathIdx = getColumnIndexOrThrow(stmt, "filePath")
                    val downloadSizeIdx = getColumnIndexOrThrow(stmt, "downloadSize")
                    val totalSizeIdx = getColumnIndexOrThrow(stmt, "totalSize")
                    val progressIdx = getColumnIndexOrThrow(stmt, "progress")
                    val fileTypeIdx = getColumnIndexOrThrow(stmt, "fileType")
                    val stateIdx = getColumnIndexOrThrow(stmt, "state")
                    val speedIdx = getColumnIndexOrThrow(stmt, "speed")
                    val avgSpeedIdx = getColumnIndexOrThrow(stmt, "averageSpeed")
                    val createTimeIdx = getColumnIndexOrThrow(stmt, "createTime")
                    val orgUrlIdx = getColumnIndexOrThrow(stmt, "orgUrl")
                    val durationIdx = getColumnIndexOrThrow(stmt, "duration")
                    val playedIdx = getColumnIndexOrThrow(stmt, "played")
                    val lastplayIdx = getColumnIndexOrThrow(stmt, "lastplay")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = TrackItem()
                        // Columns go into differently named `TrackItem` fields: id into kind,
                        // taskId into ext, url into mediaId, fileName into dataPath, filePath into
                        // displayName, totalSize into modifiedAt, speed into title and played into
                        // updatedAt. Readers must follow this mapping.
                        obj.kind = stmt.getLong(idIdx).toInt()
                        obj.ext = stmt.getLong(taskIdIdx).toInt()
                        obj.mediaId = if (stmt.isNull(urlIdx)) null else stmt.getText(urlIdx)
                        obj.dataPath = if (stmt.isNull(fileNameIdx)) null else stmt.getText(fileNameIdx)
                        obj.displayName = if (stmt.isNull(filePathIdx)) null else stmt.getText(filePathIdx)
                        obj.sizeBytes = stmt.getLong(downloadSizeIdx)
                        obj.modifiedAt = stmt.getLong(totalSizeIdx)
                        obj.pos = stmt.getLong(progressIdx).toInt()
                        obj.category = if (stmt.isNull(fileTypeIdx)) null else stmt.getText(fileTypeIdx)
                        obj.level = stmt.getLong(stateIdx).toInt()
                        obj.title = if (stmt.isNull(speedIdx)) null else stmt.getText(speedIdx)
                        obj.artist = if (stmt.isNull(avgSpeedIdx)) null else stmt.getText(avgSpeedIdx)
                        obj.addedAt = stmt.getLong(createTimeIdx)
                        obj.album = if (stmt.isNull(orgUrlIdx)) null else stmt.getText(orgUrlIdx)
                        obj.duration = stmt.getLong(durationIdx)
                        obj.updatedAt = stmt.getLong(playedIdx)
                        obj.lastPlay = stmt.getLong(lastplayIdx)
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            17 -> {
                // Moves rows in state 0 or 2 to state 3 and leaves every other state alone.
                val stmt = (db as SQLiteConnection).prepare("update download_data set state = 3 where state = 2 or state = 0")
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
            18 -> {
                // In SQLite, `is not 4` also matches rows whose state is NULL. If no rows qualify,
                // max returns NULL, which reads as 0.
                val stmt = (db as SQLiteConnection).prepare("select max(`taskId`) from download_data where state is not 4")
                try {
                    return if (stmt.step()) stmt.getLong(0).toInt() else 0
                } finally {
                    stmt.close()
                }
            }
            19 -> {
                // This is the lower bound matching kind 18, with the same filter. An empty result
                // also yields 0.
                val stmt = (db as SQLiteConnection).prepare("select min(`taskId`) from download_data where state is not 4")
                try {
                    return if (stmt.step()) stmt.getLong(0).toInt() else 0
                } finally {
                    stmt.close()
                }
            }
            20 -> {
                val stmt = (db as SQLiteConnection).prepare("select distinct cacheType from AggregationGarbageModel where type = ?")
                try {
                    // The type filter is the constant 2 and never a caller value.
                    stmt.bindLong(1, 2)
                    val results = ArrayList<String?>()
                    while (stmt.step()) {
                        // The query selects a single column, so index 0 is always cacheType.
                        val idx = 0
                        results.add(if (stmt.isNull(idx)) null else stmt.getText(idx))
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            21 -> {
                // A count always returns exactly one row. Unlike kind 24, the result stays a Long.
                val stmt = (db as SQLiteConnection).prepare("select count(0) from MultiLanguageConfig")
                try {
                    return if (stmt.step()) stmt.getLong(0) else 0L
                } finally {
                    stmt.close()
                }
            }
            22 -> {
                // Categories come back with the highest order_num first.
                val stmt = (db as SQLiteConnection).prepare("select * from news_category ORDER BY order_num DESC")
                try {
                    val categoryTopIdIdx = getColumnIndexOrThrow(stmt, "category_top_id")
                    val categoryIdIdx = getColumnIndexOrThrow(stmt, "category_id")
                    val nameIdx = getColumnIndexOrThrow(stmt, "name")
                    val orderNumIdx = getColumnIndexOrThrow(stmt, "order_num")
                    val selectedIdx = getColumnIndexOrThrow(stmt, "select")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = NewsCategory(
                            stmt.getLong(categoryTopIdIdx),
                            stmt.getLong(categoryIdIdx),
                            if (stmt.isNull(nameIdx)) null else stmt.getText(nameIdx),
                            stmt.getLong(orderNumIdx).toInt(),
                            stmt.getLong(selectedIdx).toInt() != 0
                        )
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            23 -> {
                // Returns every quick-icon row in no particular order.
                val stmt = (db as SQLiteConnection).prepare("select * from quickicon")
                try {
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val typeIdx = getColumnIndexOrThrow(stmt, "type")
                    val iconUrlIdx = getColumnIndexOrThrow(stmt, "icon_url")
                    val urlIdx = getColumnIndexOrThrow(stmt, "url")
                    val sizeIdx = getColumnIndexOrThrow(stmt, "size")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = ViewConfig()
                        obj.index = stmt.getLong(idIdx).toInt()
                        obj.mode = stmt.getLong(typeIdx).toInt()
                        // icon_url is stored in label, url in tag, and size in flags.
                        obj.label = if (stmt.isNull(iconUrlIdx)) null else stmt.getText(iconUrlIdx)
                        obj.tag = if (stmt.isNull(urlIdx)) null else stmt.getText(urlIdx)
                        obj.flags = stmt.getLong(sizeIdx).toInt()
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            24 -> {
                // Counts the rows still at status 0 and narrows the count to Int.
                val stmt = (db as SQLiteConnection).prepare("select count(*) from reportdata where status = 0")
                try {
                    return if (stmt.step()) stmt.getLong(0).toInt() else 0
                } finally {
                    stmt.close()
                }
            }
            25 -> {
                // `is not 0` also resets rows whose status is NULL. Afterwards every row is
                // counted by kind 24 and can be picked by kind 26.
                val stmt = (db as SQLiteConnection).prepare("update reportdata set status = 0 where status is not 0")
                try {
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
            26 -> {
                // Returns at most 50 status-0 rows, oldest createTime first, so older reports are
                // picked before newer ones.
                val stmt = (db as SQLiteConnection).prepare("select * from reportdata where status = 0 order by createTime limit 50")
                try {
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val eventIdx = getColumnIndexOrThrow(stmt, "event")
                    val statusIdx = getColumnIndexOrThrow(stmt, "status")
                    val createTimeIdx = getColumnIndexOrThrow(stmt, "createTime")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = ReportData()
                        obj.id = stmt.getLong(idIdx).toInt()
                        obj.event = if (stmt.isNull(eventIdx)) null else stmt.getText(eventIdx)
                        obj.status = stmt.getLong(statusIdx).toInt()
                        obj.createTime = stmt.getLong(createTimeIdx)
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            27 -> {
                // Only checks that the argument is a `MotionEvent`.
                db as MotionEvent
                return Unit
            }
            28 -> {
                db as String
                return Unit
            }
            else -> {
                // Kind 28 and every unmatched kind, including negative values, only check that the
                // argument is a String.
                db as String
                return Unit
            }
        }
    }
}
