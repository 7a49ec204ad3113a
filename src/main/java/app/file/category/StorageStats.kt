package app.file.category

import androidx.room.util.performBlocking
import app.adapters.FileDao
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.ui.base.widget.MultiCircleProgress

/** The local files table, under the name the storage page reads its counts by. */
fun BrowserDB.destinationTransDao(): FileDao = fileDao()

/** How many local files have one of the [extensions]. */
fun FileDao.countByExtensions(extensions: Collection<String>): Int = performBlocking(database, true, false) { connection ->
    connection.prepare("SELECT COUNT(*) FROM FileData WHERE ext IN (" + extensions.joinToString(",") { "?" } + ")").use { stmt ->
        extensions.forEachIndexed { index, ext -> stmt.bindText(index + 1, ext) }
        if (stmt.step()) stmt.getLong(0).toInt() else 0
    }
}

/** The usage shares of [StorageFragment.computeStorageUsage], as the page's header rows take them. */
@Suppress("UNCHECKED_CAST")
suspend fun StorageFragment.computeStorageUsage(): ArrayList<Any> =
    StorageFragment.computeStorageUsage(this) as ArrayList<Any>

@Suppress("UNCHECKED_CAST")
fun MultiCircleProgress.setData(duration: Int, data: ArrayList<Any>, animate: Boolean) =
    setData(duration, data as List<Float>, animate)
