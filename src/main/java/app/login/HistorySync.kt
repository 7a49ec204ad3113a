/*
 * Keeps four kinds of user data in step with the backend under one coroutine job. start launches
 * that job and, for each set bit of the sync setting, runs bookmarks, web history, search history
 * and navigations in that order. Each step reads its saved start time, pulls remote rows, stores
 * them locally, pushes local rows back, and saves the current time once the push succeeds or finds
 * nothing left to send. syncJob is the shared stop signal: resetState clears it, and every step
 * checks it again before writing, recursing into another page or saving a time.
 */
package app.login

import app.adapters.BookmarkPageQuery
import app.adapters.NaviData
import app.adapters.TimestampedData
import app.adapters.WebHistory
import app.adapters.WebHistoryItem
import app.adapters.WebHistoryQuery
import app.analytics3.SyncStatusEvent
import app.api.ApiClient
import app.api.ApiResponse
import app.api.ArticleItem
import app.api.ArticleSetItem
import app.api.ArticleSetPage
import app.api.CleanTask
import app.api.NamedTimestamp
import app.api.SetsPageResponse
import app.api.SetsResponse
import app.api.SetsResponseK
import app.api.ShortcutItem
import app.api.StartTimeList
import app.api.StartTimeNameList
import app.api.StartTimeRecordList
import app.api.StartTimeRequest
import app.billing.Prefs
import app.billing.ScreenUtils
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus
import app.search.HistoryQuery
import app.sync.SyncManager
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import androidx.sqlite.SQLiteConnection
import java.util.UUID

/**
 * Synchronizes bookmarks, navigations, search history and web history with
 * the backend. Pulling stores remote rows newer than the saved start time in
 * the local database; pushing uploads local rows and saves the current time as
 * the new start time. Work stops as soon as [syncJob] is cleared or cancelled.
 */
object HistorySync {
    val scope = MainScope()

    /**
     * Set by start and cleared by resetState or at the end of a run. A null or cancelled value
     * makes each step return before its next local write, recursive page or saved start time, so
     * after one kind fails the later kinds store nothing.
     */
    var syncJob: Job? = null

    /**
     * Collects every remote page in memory before one insert, and inserts only if the job is still
     * live, so a failure partway through paging leaves the local table untouched. The push then
     * starts at page 0 with the same start time.
     */
    suspend fun syncBookmarks() {
        val ts = Prefs.getLong(
            "KEY_BOOKMARK_START_TIME",
            0L)
        val pulled = ArrayList<WebHistoryItem>()
        pullBookmarkPage(ts, 1, pulled)
        val job = syncJob
        if (job == null || job.isCancelled) return
        BrowserDB.getInstance().bookmarkDao().insertBookmarks(pulled)
        pushBookmarks(ts, 0)
    }

    /**
     * Unlike the paged kinds, navigations pull in one request and push in one request. A reply
     * with code 0 but no data is not a failure: nothing is stored and the push still runs.
     */
    suspend fun syncNavigations() {
        val lastSync = Prefs.getLong(
            "KEY_NAVIGATION_START_TIME",
            0L
        )
        val pulled = ArrayList<NaviData>()
        try {
            val resp = ApiClient.service()
                .fetchShortcutBookmarks(StartTimeRequest(lastSync))
                .execute()
            val body = resp.body() as ApiResponse<*>?
            if (body != null && body.code == 0 && body.data != null) {
                val page = body.data as SetsResponse
                val sets = page.sets
                sets?.forEach { pulled.add(toNaviData(it)) }
            } else if (body == null || body.code != 0) {
                // Only a missing body or a non-zero code resets the run; code 0 with null data
                // falls through.
                resetState()
            }
        } catch (_: Throwable) {
            resetState()
        }
        val job = syncJob
        if (job == null || job.isCancelled) return
        BrowserDB.getInstance().navigationDao().insertAll(pulled)
        val dao = BrowserDB.getInstance().navigationDao()
        val owner = SyncManager.enterRespId
        // Reads this user's local rows to upload through a read-only performBlocking call that
        // runs outside a transaction.
        val pushCandidates = performBlocking(
            dao.database, true, false,
            HistoryQuery(owner, 2) as (SQLiteConnection) -> Any?
        ) as List<NaviData>
        if (pushCandidates.size > 0) {
            val pushBatch = StartTimeRecordList()
            // The batch carries the start time read before the pull, not the current time.
            pushBatch.setStartTime(lastSync)
            val items = ArrayList<ArticleItem>()
            pushCandidates?.forEach { entry ->
                val item = ArticleItem()
                item.name = entry.name
                item.url = entry.url
                item.desc = entry.desc
                item.iconUrl = entry.iconUrl
                // Local int ids go out as strings, and toNaviData parses them back.
                item.id = entry.id.toString()
                item.index = entry.newIndex
                items.add(item)
            }
            pushBatch.setList(items)
            try {
                val upResp = ApiClient.service()
                    .addShortcutBookmark(pushBatch)
                    .execute()
                val upBody = upResp.body() as ApiResponse<*>?
                if (upBody != null && upBody.code == 0) {
                    val job2 = syncJob
                    if (job2 == null || job2.isCancelled) return
                    Prefs.putLong(
                        System.currentTimeMillis(),
                        "KEY_NAVIGATION_START_TIME"
                    )
                }
            } catch (_: Throwable) {
                resetState()
            }
        } else {
            // With nothing to push, the current time is saved at once.
            Prefs.put(
                System.currentTimeMillis(),
                "KEY_NAVIGATION_START_TIME")
        }
    }

    /**
     * Same shape as syncNavigations, but the pulled rows are mapped inline. A missing name becomes
     * an empty string and a missing create time becomes 0.
     */
    suspend fun syncSearchHistory() {
        val lastSync = Prefs.getLong(
            "KEY_SEARCHHISTORY_START_TIME",
            0L
        )
        val pulled = ArrayList<TimestampedData>()
        try {
            val resp = ApiClient.service()
                .fetchSearchHistory(StartTimeRequest(lastSync))
                .execute()
            val body = resp.body() as ApiResponse<*>?
            if (body != null && body.code == 0 && body.data != null) {
                val page = body.data as SetsResponseK
                val sets = page.sets
                sets?.forEach { token ->
                    pulled.add(TimestampedData(userId = SyncManager.enterRespId, data = token.name ?: "", timeStamp = token.createTime ?: 0L))
                }
            } else if (body == null || body.code != 0) {
                resetState()
            }
        } catch (_: Throwable) {
            resetState()
        }
        val job = syncJob
        if (job == null || job.isCancelled) return
        val dao = BrowserDB.getInstance().searchHistoryDao()
        // Each pulled row gets its own insert call instead of one batch insert.
        pulled.forEach { dao.insert(it) }
        val dao2 = BrowserDB.getInstance().searchHistoryDao()
        val ownerId = SyncManager.enterRespId
        val pushCandidates = performBlocking(
            dao2.database, true, false,
            HistoryQuery(ownerId, 8) as (SQLiteConnection) -> Any?
        ) as List<TimestampedData>
        if (pushCandidates.size > 0) {
            val pushBatch = StartTimeNameList()
            pushBatch.setStartTime(lastSync)
            val items = ArrayList<NamedTimestamp>()
            // Maps back the fields filled in on pull: data becomes name and timeStamp becomes
            // createTime.
            pushCandidates?.forEach { row ->
                val named = NamedTimestamp()
                named.name = row.data
                named.createTime = row.timeStamp
                items.add(named)
            }
            pushBatch.setRecords(items)
            try {
                val upResp = ApiClient.service()
                    .addSearchHistory(pushBatch)
                    .execute()
                val upBody = upResp.body() as ApiResponse<*>?
                if (upBody != null && upBody.code == 0) {
                    val job2 = syncJob
                    if (job2 == null || job2.isCancelled) return
                    Prefs.putLong(
                        System.currentTimeMillis(),
                        "KEY_SEARCHHISTORY_START_TIME"
                    )
                }
            } catch (_: Throwable) {
                resetState()
            }
        } else {
            Prefs.put(
                System.currentTimeMillis(),
                "KEY_SEARCHHISTORY_START_TIME")
        }
    }

    /**
     * Paged like bookmarks: all pulled pages are gathered before a single write, and the push
     * starts at page 0 with the same watermark.
     */
    suspend fun syncWebHistory() {
        val watermark = Prefs.getLong(
            "KEY_WEBHISTROY_START_TIME",
            0L
        )
        val pulled = ArrayList<WebHistory>()
        pullWebHistoryPage(watermark, 1, pulled)
        val job = syncJob
        if (job == null || job.isCancelled) return
        val dao = BrowserDB.getInstance().historyDao()
        // Writes the whole pulled list through the entity's insert adapter on a writable
        // connection, inside one transaction.
        performBlocking(dao.database, false, true) { dao.__insertAdapterOfWebHistoryItem.insert(it, pulled) }
        pushWebHistory(watermark, 0)
    }

    /**
     * Marks the run as failed. Clearing syncJob is what halts the remaining steps, and start skips
     * its success event when it finds syncJob already null, so this SyncStatusEvent(false) is the
     * only status the run posts.
     */
    fun resetState() {
        syncJob = null
        LiveEventBus.get(SyncStatusEvent::class.java.name, SyncStatusEvent::class.java).post(SyncStatusEvent(false))
    }

    fun start() {
        // The returned job replaces any earlier one, and only the newest job is checked for
        // cancellation. Each kind runs when its bit of SyncManager.syncSetting is set: bookmarks 1,
        // browsing history 2, search history 4, navigations 8.
        syncJob = ScreenUtils.scope.launch {
            // The setting is read once, so a change made during a run takes effect only at the
            // next start.
            val setting = SyncManager.syncSetting
            if ((setting and 1) > 0) syncBookmarks()
            if ((setting and 2) > 0) syncWebHistory()
            if ((setting and 4) > 0) syncSearchHistory()
            if ((setting and 8) > 0) syncNavigations()
            // A failed request has cleared syncJob and posted the failure already.
            if (syncJob != null) {
                syncJob = null
                LiveEventBus.get(SyncStatusEvent::class.java.name, SyncStatusEvent::class.java).post(SyncStatusEvent(true))
            }
        }
    }

    /**
     * Fetches one page and recurses to the server's next page while nextPageNo is greater than the
     * current page and the job is live. Example: page 1 returns nextPageNo 2, so page 2 is
     * fetched; if page 2 returns 2 again, or null (read as 0), paging stops. Any thrown error,
     * including one from mapping a row, resets the run. Rows from earlier pages stay in out, but
     * the caller then sees syncJob null and stores nothing.
     */
    suspend fun pullBookmarkPage(cursor: Long, page: Int, out: ArrayList<WebHistoryItem>) {
        try {
            val resp = ApiClient.service()
                .fetchBookmarks(StartTimeRequest(cursor, page))
                .execute()
            val body = resp.body() as ApiResponse<*>?
            if (body == null || body.code != 0) {
                resetState()
                return
            }
            // Code 0 with no data ends paging quietly and keeps what earlier pages gathered.
            if (body.data == null) return
            val result = body.data as ArticleSetPage
            result.sets?.forEach { art ->
                if (art.deleteFlag == 0) {
                    val row = toBookmarkItem(art, cursor)
                    out.add(row)
                }
            }
            val advance = result.nextPageNo ?: 0
            if (advance > page) {
                val handle = syncJob
                if (handle != null && !handle.isCancelled) {
                    pullBookmarkPage(cursor, advance, out)
                }
            }
        } catch (_: Throwable) {
            resetState()
        }
    }

    /**
     * Same paging and failure rules as pullBookmarkPage, applied to browsing history.
     */
    suspend fun pullWebHistoryPage(cursor: Long, page: Int, out: ArrayList<WebHistory>) {
        try {
            val resp = ApiClient.service()
                .fetchBrowsingHistory(StartTimeRequest(cursor, page))
                .execute()
            val body = resp.body() as ApiResponse<*>?
            if (body == null || body.code != 0) {
                resetState()
                return
            }
            if (body.data == null) return
            val result = body.data as SetsPageResponse
            result.sets?.forEach { group ->
                if (group.deleteFlag == 0) {
                    val row = toWebHistory(group, cursor)
                    out.add(row)
                }
            }
            val advance = result.nextPageNo ?: 0
            if (advance > page) {
                val handle = syncJob
                if (handle != null && !handle.isCancelled) {
                    pullWebHistoryPage(cursor, advance, out)
                }
            }
        } catch (_: Throwable) {
            resetState()
        }
    }

    /**
     * Uploads local bookmarks 50 at a time, starting at page 0, and moves to the next page only
     * after a code-0 reply while the job is live. An empty page ends the push and saves the
     * current time as the next start time. A null body or a non-zero code returns without
     * resetting and without saving a time.
     */
    suspend fun pushBookmarks(cursor: Long, page: Int) {
        val dao = BrowserDB.getInstance().bookmarkDao()
        val ownerId = SyncManager.enterRespId
        val candidates = performBlocking(
            dao.database, true, false,
            BookmarkPageQuery(dao, ownerId, cursor, 50, page) as (SQLiteConnection) -> Any?
        ) as List<WebHistoryItem>
        if (candidates.size <= 0) {
            Prefs.put(
                System.currentTimeMillis(),
                "KEY_BOOKMARK_START_TIME")
            return
        }
        val articles = StartTimeList()
        articles.startTime = cursor
        val wire = ArrayList<ArticleSetItem>()
        val persisted = ArrayList<WebHistoryItem>()
        candidates?.forEach { row ->
            val wireItem = ArticleSetItem()
            wireItem.createTime = row.createTime
            // Rows whose updateTime is -1 are sent and stored with the start time instead.
            // Example: with cursor 1000, a row at -1 goes out and is saved as 1000, while a row at
            // 1500 keeps 1500.
            val stamp = if (row.updateTime == -1L) {
                cursor
                    } else {
                row.updateTime
                    }
            wireItem.updateTime = stamp
            wireItem.uuid = row.uuid
            // Type and delete status travel as enum ordinals; toBookmarkItem turns the type back
            // by indexing BookmarkType.values().
            wireItem.type = row.type.ordinal
            wireItem.deleteFlag = row.deleteStatus.ordinal
            wireItem.url = row.url
            wireItem.name = row.name
            wireItem.parentId = row.parentId
            wireItem.clearIconUrl()
            wire.add(wireItem)
            if (row.updateTime == -1L) row.updateTime = cursor
            persisted.add(row)
        }
        articles.list = wire
        try {
            val resp = ApiClient.service()
                .addBookmark(articles)
                .execute()
            val body = resp.body() as ApiResponse<*>? ?: return
            if (body.code != 0) return
            // The sent rows are written back locally, with the stamps filled in above, only after
            // the server accepts them.
            BrowserDB.getInstance().bookmarkDao().insertBookmarks(persisted)
            val handle = syncJob
            if (handle == null || handle.isCancelled) return
            pushBookmarks(cursor, page + 1)
        } catch (_: Throwable) {
            resetState()
        }
    }

    /**
     * Mirrors pushBookmarks for browsing history. It sends pages of 50 from page 0, writes each
     * accepted page back in one transaction, and goes on while the job is live. The current time
     * is saved once a page comes back empty.
     */
    suspend fun pushWebHistory(cursor: Long, page: Int) {
        val dao = BrowserDB.getInstance().historyDao()
        val ownerId = SyncManager.enterRespId
        val candidates = performBlocking(
            dao.database, true, false,
            WebHistoryQuery(dao, ownerId, cursor, 50, page)
        ) as List<WebHistory>
        if (candidates.size <= 0) {
            Prefs.put(
                System.currentTimeMillis(),
                "KEY_WEBHISTROY_START_TIME")
            return
        }
        val cleanPayload = CleanTask()
        cleanPayload.setStartTime(cursor)
        val wire = ArrayList<ShortcutItem>()
        val persisted = ArrayList<WebHistory>()
        candidates?.forEach { row ->
            val item = ShortcutItem()
            // Fields map back the way toWebHistory fills them: language to name, query to url,
            // region to iconUrl, startedAt to createTime, and the ordinal of mode to deleteFlag.
            item.name = row.language
            item.url = row.query
            item.deleteFlag = row.mode.ordinal
            item.createTime = row.startedAt
            // Each push gives every record a new random uuid, so a row sent on two runs goes out
            // with two different uuids.
            item.setUuid(UUID.randomUUID().toString())
            item.iconUrl = row.region
            wire.add(item)
            // Only a lastAccess of -1 is replaced by the start time before the row is written
            // back.
            if (row.lastAccess == -1L) row.lastAccess = cursor
            persisted.add(row)
        }
        cleanPayload.setRecords(wire)
        try {
            val resp = ApiClient.service()
                .addBrowsingHistory(cleanPayload)
                .execute()
            val body = resp.body() as ApiResponse<*>? ?: return
            if (body.code != 0) return
            val localDao = BrowserDB.getInstance().historyDao()
            performBlocking(localDao.database, false, true) { localDao.__insertAdapterOfWebHistoryItem.insert(it, persisted) }
            val handle = syncJob
            if (handle == null || handle.isCancelled) return
            pushWebHistory(cursor, page + 1)
        } catch (_: Throwable) {
            resetState()
        }
    }

    /** A pulled bookmark as a local row of the user, stamped with the pull's start time. */
    private fun toBookmarkItem(art: ArticleSetItem, cursor: Long) = WebHistoryItem(
        uin = SyncManager.enterRespId,
        type = BookmarkType.values()[art.type ?: 0],
        name = art.name ?: "",
        url = art.url ?: "",
        iconBgColor = 0,
        parentId = art.parentId ?: "",
        createTime = art.createTime ?: System.currentTimeMillis(),
        uuid = art.uuid ?: UUID.randomUUID().toString(),
        updateTime = cursor
    )

    /** A pulled browsing-history entry as a local row of the user, stamped with the pull's start time. */
    private fun toWebHistory(item: ShortcutItem, cursor: Long) = WebHistory().also {
        // The user id from SyncManager is stored in the field named timestamp.
        it.timestamp = SyncManager.enterRespId
        it.language = item.name ?: ""
        it.query = item.url ?: ""
        it.region = item.iconUrl ?: ""
        // A missing create time becomes the current time, and the line below copies that same
        // value into createdAt.
        it.startedAt = item.createTime ?: System.currentTimeMillis()
        // The row's id is its creation time, as the entity names it.
        it.createdAt = it.startedAt
        // lastAccess takes the pull's start time, the same value pushWebHistory puts in place of
        // -1.
        it.lastAccess = cursor
    }

    /** A pulled navigation as a local row of the user. */
    private fun toNaviData(item: ArticleItem) = NaviData().also {
        // An id that is missing or not a number becomes 0; for example, 42 parses to 42 and x
        // gives 0.
        it.id = item.id?.toIntOrNull() ?: 0
        it.name = item.name
        it.url = item.url
        it.desc = item.desc
        it.iconUrl = item.iconUrl
        // A missing index becomes 0.
        it.newIndex = item.index ?: 0
        it.uin = SyncManager.enterRespId
    }
}
