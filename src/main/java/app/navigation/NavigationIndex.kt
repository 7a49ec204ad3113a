package app.navigation

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.adapters.NavigationDao
import app.search.HistoryQuery
import app.sync.SyncManager
import display.WindowUtils

/** The highest new_index among the signed-in user's navigation shortcuts (HistoryQuery kind 3). */
fun WindowUtils.lastPosition(dao: NavigationDao): Int =
    performBlocking(dao.database, true, false, HistoryQuery(SyncManager.enterRespId, 3) as (SQLiteConnection) -> Any?) as Int
