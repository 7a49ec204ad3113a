/*
 * Groups many single-argument callbacks in one class, selected by caseId. Some only cast their
 * argument and return Unit, and others filter tracks, strings and notices, read SQLite rows,
 * launch a background task or set fetch settings. Each cast throws if the argument has another
 * type, so a caller must pass the type its case expects.
 */
package app.player.ui

import android.location.Location
import android.view.View
import app.adapters.MediaTrack
import app.adapters.NaviData
import app.location.ErrorCode
import com.peldevo.web.smart.browser.ui.web.widget.TopNaviBar
import androidx.sqlite.SQLiteStatement
import java.io.File
import coroutines.CoroutineLauncher
import notices.OccNotice
import providers.ReturnProvider
import common.AppScope
import settings.ConfigSettingsBuilder
import work.NotiTestTask

class MultiActionLambda(
    @JvmField val caseId: Int
) : (Any?) -> Any? {

    /**
     * The bar is not stored; this constructor only selects case 17.
     */
    constructor(bar: TopNaviBar) : this(17)

    override fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> {
            p1 as String
            Unit
        }
        1 -> {
            p1 as String
            Unit
        }
        2 -> {
            p1 as String
            Unit
        }
        3 -> {
            p1 as String?
            Unit
        }
        4 -> {
            (p1 as MediaTrack).let { track ->
                val localFile = track.title?.let { File(it) }
                // A track passes only if its title names an existing file and its duration is
                // nonzero; a null title fails.
                localFile != null && localFile.exists() && track.duration != 0L
            }
        }
        5 -> (p1 as MediaTrack).title
        6 -> {
            val value = (p1 as String)
            // Rejects blank text and the literal "null" in any letter case, so both "NULL" and "
            // " give false.
            !value.isBlank() && !value.equals("null", ignoreCase = true)
        }
        7 -> (p1 as OccNotice).type != 20
        8 -> (p1 as OccNotice).let {
            it.type != 4 && it.type != 11
        }
        9 -> (p1 as OccNotice).let {
            it.type != 26 && it.type != 11
        }
        10 -> (p1 as OccNotice).let {
            it.type != 22 && it.type != 11
        }
        11 -> (p1 as Int).let {
            // Each of cases 8 to 10 excludes type 11 plus one more type; this case matches exactly
            // 11, 26 and 22.
            it == 11 || it == 26 || it == 22
        }
        12 -> {
            p1!!
            ReturnProvider.provider.invoke()
        }
        13 -> p1 == null
        14 -> (p1 as SQLiteStatement).step()
        15 -> {
            val statement = p1 as SQLiteStatement
            buildList {
                while (statement.step()) {
                    // Column 0 of each row is read as a Long and narrowed to Int, so values
                    // outside the Int range wrap around.
                    add(statement.getLong(0).toInt())
                }
            }
        }
        16 -> {
            p1 as View
            CoroutineLauncher.launch(AppScope.instance, null, null, NotiTestTask(2, null), 3)
            Unit
        }
        17 -> {
            p1 as View
            Unit
        }
        18 -> (p1 as NaviData).type == "TYPE_VIP"
        19 -> {
            val settings = p1 as ConfigSettingsBuilder
            val interval = 3600L
            if (interval < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. $interval is an invalid argument"
                )
            }
            // The minimum fetch interval is fixed at 3600.
            settings.minimumFetchInterval = interval
            Unit
        }
        20 -> {
            p1 as Location?
            Unit
        }
        21 -> {
            val errorCode = p1 as ErrorCode
            errorCode.toString()
            Unit
        }
        22 -> {
            p1 as Boolean
            Unit
        }
        else -> {
            p1 as Boolean
            Unit
        }
    }
}
