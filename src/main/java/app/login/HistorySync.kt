package app.login

import app.adapters.ActionDispatcher
import app.adapters.BookmarkPageQuery
import app.adapters.ListDispatchAction
import app.adapters.PendingItem
import app.adapters.TimestampedData
import app.adapters.UserSettings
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
import app.bookmark.WindowUtils
import app.core.AdUtils
import app.coroutines.CoroutineLauncher
import app.coroutines.LaunchedJob
import app.history.CountryFlags
import app.logging.LoggerFactory
import app.navigation.NavigationMapper
import app.queries.PendingRowsQuery
import app.sync.SyncManager
import app.time.TimeUtil
import com.bumptech.glide.c_2
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import java.util.UUID

/**
 * Synchronizes bookmarks, navigations, search history and web history with
 * the backend. Pulling stores remote rows newer than the saved start time in
 * the local database; pushing uploads local rows and saves the current time as
 * the new start time. Work stops as soon as [syncJob] is cleared or cancelled.
 */
object HistorySync {
    val scope = LoggerFactory.create()

    var syncJob: LaunchedJob? = null

    suspend fun syncBookmarks() {
        // A start time of 0 on first run asks the server for everything.
        val ts = Prefs.getLong(
            "KEY_BOOKMARK_START_TIME",
            0L)
        val pulled = ArrayList<WebHistoryItem>()
        pullBookmarkPage(ts, 1, pulled)
        val job = syncJob
        // The pull catches its own errors and clears syncJob, so this check is also what keeps a
        // failed or cancelled pull from writing a partial list to the database.
        if (job == null || job.isCancelled()) return
        BrowserDB.getInstance().bookmarkDao().insertBookmarks(pulled)
        pushBookmarks(ts, 0)
    }

    suspend fun syncNavigations() {
        val lastSync = Prefs.getLong(
            "KEY_NAVIGATION_START_TIME",
            0L
        )
        val pulled = ArrayList<PendingItem>()
        try {
            val resp = ApiClient.service()
                .fetchShortcutBookmarks(StartTimeRequest(2, lastSync))
                .execute()
            val body = resp.body as ApiResponse?
            if (body != null && body.code == 0 && body.data != null) {
                val page = body.data as SetsResponse
                val sets = page.sets
                sets?.forEach { pulled.add(NavigationMapper.toPendingItem(it)) }
            }
        } catch (_: Throwable) {
            // The pulled list is kept even after an error, but resetState has cleared syncJob, so
            // the check below returns before anything is inserted.
            resetState()
        }
        val job = syncJob
        if (job == null || job.isCancelled()) return
        BrowserDB.getInstance().navigationDao().insertAll(pulled)
        val dao = BrowserDB.getInstance().navigationDao()
        val owner = SyncManager.enterRespId
        val pushCandidates = c_2.C(
            dao.database as BrowserDB_Impl, true, false,
            PendingRowsQuery(owner, 2)
        ) as List<PendingItem>
        if (pushCandidates.size > 0) {
            val pushBatch = StartTimeRecordList(0)
            pushBatch.setStartTime(lastSync)
            val items = ArrayList<ArticleItem>()
            pushCandidates?.forEach { entry ->
                val item = ArticleItem(0)
                item.setName(entry.body)
                item.setUrl(entry.url)
                item.setDesc(entry.source)
                item.setIconUrl(entry.title)
                item.setId(entry.id)
                item.setIndex(entry.status)
                items.add(item)
            }
            pushBatch.setRecords(items)
            try {
                val upResp = ApiClient.service()
                    .addShortcutBookmark(pushBatch)
                    .execute()
                val upBody = upResp.body as ApiResponse?
                if (upBody != null && upBody.code == 0) {
                    // The job is checked again before the start time is saved, so a run cancelled
                    // during the upload never advances the start time. Without a successful upload
                    // the old start time stays, and the next run resends from the same point.
                    val job2 = syncJob
                    if (job2 == null || job2.isCancelled()) return
                    Prefs.putLong(
                        TimeUtil.now(),
                        "KEY_NAVIGATION_START_TIME"
                    )
                }
            } catch (_: Throwable) {
                resetState()
            }
        } else {
            // The start time also moves forward when there is nothing to push, so the next pull
            // asks only for rows newer than now.
            Prefs.put(
                TimeUtil.now(),
                "KEY_NAVIGATION_START_TIME")
        }
    }

    suspend fun syncSearchHistory() {
        val lastSync = Prefs.getLong(
            "KEY_SEARCHHISTORY_START_TIME",
            0L
        )
        val pulled = ArrayList<TimestampedData>()
        try {
            val resp = ApiClient.service()
                .fetchSearchHistory(StartTimeRequest(2, lastSync))
                .execute()
            val body = resp.body as ApiResponse?
            if (body != null && body.code == 0 && body.data != null) {
                val page = body.data as SetsResponseK
                val sets = page.sets
                sets?.forEach { token ->
                    pulled.add(TimestampedData(userId = SyncManager.enterRespId, data = token.name ?: "", timeStamp = token.createTime ?: 0L))
                }
            }
        } catch (_: Throwable) {
            resetState()
        }
        val job = syncJob
        if (job == null || job.isCancelled()) return
        val dao = BrowserDB.getInstance().searchHistoryDao()
        val insertBatch = ListDispatchAction(dao, pulled, 1)
        c_2.C(
            dao.database as BrowserDB_Impl, false, true,
            insertBatch
        )
        val dao2 = BrowserDB.getInstance().searchHistoryDao()
        val ownerId = SyncManager.enterRespId
        val pushCandidates = c_2.C(
            dao2.database as BrowserDB_Impl, true, false,
            PendingRowsQuery(ownerId, 8)
        ) as List<TimestampedData>
        if (pushCandidates.size > 0) {
            val pushBatch = StartTimeNameList(0)
            pushBatch.setStartTime(lastSync)
            val items = ArrayList<NamedTimestamp>()
            pushCandidates?.forEach { row ->
                val named = NamedTimestamp(0)
                named.setName(row.payload)
                named.setCreateTime(row.timestamp)
                items.add(named)
            }
            pushBatch.setRecords(items)
            try {
                val upResp = ApiClient.service()
                    .addSearchHistory(pushBatch)
                    .execute()
                val upBody = upResp.body as ApiResponse?
                if (upBody != null && upBody.code == 0) {
                    val job2 = syncJob
                    if (job2 == null || job2.isCancelled()) return
                    Prefs.putLong(
                        TimeUtil.now(),
                        "KEY_SEARCHHISTORY_START_TIME"
                    )
                }
            } catch (_: Throwable) {
                resetState()
            }
        } else {
            Prefs.put(
                TimeUtil.now(),
                "KEY_SEARCHHISTORY_START_TIME")
        }
    }

    suspend fun syncWebHistory() {
        val watermark = Prefs.getLong(
            "KEY_WEBHISTROY_START_TIME",
            0L
        )
        val pulled = ArrayList<UserSettings>()
        pullWebHistoryPage(watermark, 1, pulled)
        val job = syncJob
        if (job == null || job.isCancelled()) return
        val dao = BrowserDB.getInstance().historyDao()
        val insertBatch = ActionDispatcher(3, dao, pulled)
        c_2.C(
            dao.database, false, true,
            insertBatch
        )
        pushWebHistory(watermark)
    }

    /**
     * Every caught failure ends up here. Clearing syncJob makes each later "syncJob == null" check
     * return early, so one failed request stops the rest of the run without throwing.
     */
    fun resetState() {
        syncJob = null
        AdUtils.getNamedLock(SyncStatusEvent::class.java.getName()).sendEvent(SyncStatusEvent(false))
    }

    fun start() {
        // The returned job replaces any earlier one, and only the newest job is checked for
        // cancellation.
        syncJob = CoroutineLauncher.launch(
            ScreenUtils.scope,
            null,
            null,
            SearchActivity2(2, null), 3)
    }

    suspend fun pullBookmarkPage(cursor: Long, page: Int, out: ArrayList<WebHistoryItem>) {
        try {
            val resp = ApiClient.service()
                .fetchBookmarks(StartTimeRequest(cursor, page))
                .execute()
            val body = resp.body as ApiResponse?
            if (body == null || body.code != 0 || body.data == null) return
            val result = body.data as ArticleSetPage
            result.sets?.forEach { art ->
                if (art.deleteFlag == 0) {
                    val row = WindowUtils.toBookmarkItem(art, cursor)
                    out.add(row)
                }
            }
            // Recursion continues only while the server reports a higher page number, so a missing
            // nextPageNo (0) or a repeated page ends the walk. For example, page 1 with nextPageNo
            // 3 fetches page 3 next, while page 3 with nextPageNo 3 stops.
            val advance = result.nextPageNo ?: 0
            if (advance > page) {
                val handle = syncJob
                if (handle != null && !handle.isCancelled()) {
                    pullBookmarkPage(cursor, advance, out)
                }
            }
        } catch (_: Throwable) {
            resetState()
        }
    }

    suspend fun pullWebHistoryPage(cursor: Long, page: Int, out: ArrayList<UserSettings>) {
        try {
            val resp = ApiClient.service()
                .fetchBrowsingHistory(StartTimeRequest(cursor, page))
                .execute()
            val body = resp.body as ApiResponse?
            if (body == null || body.code != 0 || body.data == null) return
            val result = body.data as SetsPageResponse
            result.sets?.forEach { group ->
                if (group.deleteFlag == 0) {
                    val row = CountryFlags.toUserSettings(group, cursor)
                    out.add(row)
                }
            }
            val advance = result.nextPageNo ?: 0
            if (advance > page) {
                val handle = syncJob
                if (handle != null && !handle.isCancelled()) {
                    pullWebHistoryPage(cursor, advance, out)
                }
            }
        } catch (_: Throwable) {
            resetState()
        }
    }

    suspend fun pushBookmarks(cursor: Long, page: Int) {
        val dao = BrowserDB.getInstance().bookmarkDao()
        val ownerId = SyncManager.enterRespId
        val candidates = c_2.C(
            dao.database, true, false,
            BookmarkPageQuery(dao, ownerId, cursor, 50, page)
        ) as List<WebHistoryItem>
        // An empty page is the only path that stores a new bookmark start time.
        if (candidates.size <= 0) {
            Prefs.put(
                TimeUtil.now(),
                "KEY_BOOKMARK_START_TIME")
            return
        }
        val articles = StartTimeList()
        articles.setStartTime(cursor)
        val wire = ArrayList<ArticleSetItem>()
        val persisted = ArrayList<WebHistoryItem>()
        candidates?.forEach { row ->
            val wireItem = ArticleSetItem()
            wireItem.setCreateTime(row.createTime)
            val stamp = if (row.updateTime == -1L) {
                cursor
                    } else {
                row.updateTime
                    }
            wireItem.setUpdateTime(stamp)
            wireItem.setUuid(row.uuid)
            wireItem.setType(row.type.ordinal)
            wireItem.setDeleteFlag(row.deleteStatus.ordinal)
            wireItem.setUrl(row.url)
            wireItem.setName(row.name)
            wireItem.setParentId(row.parentId)
            wireItem.clearIconUrl()
            wire.add(wireItem)
            if (row.updateTime == -1L) row.updateTime = cursor
            persisted.add(row)
        }
        articles.setList(wire)
        try {
            val resp = ApiClient.service()
                .addBookmark(articles)
                .execute()
            val body = resp.body as ApiResponse? ?: return
            if (body.code != 0) return
            // Rows are written back only after the server accepts the batch, so the rewritten
            // updateTime is not stored locally for an upload that was rejected.
            BrowserDB.getInstance().bookmarkDao().insertBookmarks(persisted)
            val handle = syncJob
            if (handle == null || handle.isCancelled()) return
            // Each successful upload re-saves its rows and then asks for the next page. The chain
            // ends only when the query returns no rows, which stores the current time, or when an
            // upload fails or the job stops, which leaves the start time unchanged.
            pushBookmarks(cursor, page + 1)
        } catch (_: Throwable) {
            resetState()
        }
    }

    suspend fun pushWebHistory(cursor: Long) {
        val dao = BrowserDB.getInstance().historyDao()
        val ownerId = SyncManager.enterRespId
        val candidates = c_2.C(
            dao.database, true, false,
            WebHistoryQuery(dao, ownerId, cursor, 50)
        ) as List<UserSettings>
        if (candidates.size <= 0) {
            Prefs.put(
                TimeUtil.now(),
                "KEY_WEBHISTROY_START_TIME")
            return
        }
        val cleanPayload = CleanTask(0)
        cleanPayload.setStartTime(cursor)
        val wire = ArrayList<ShortcutItem>()
        val persisted = ArrayList<UserSettings>()
        candidates?.forEach { row ->
            val item = ShortcutItem()
            item.setName(row.language)
            item.setUrl(row.query)
            item.setDeleteFlag(row.mode.ordinal)
            item.setCreateTime(row.startedAt)
            // A fresh random UUID is made on every upload, so the same local row goes out with a
            // different uuid each time it is sent.
            item.setUuid(UUID.randomUUID().toString())
            item.setIconUrl(row.region)
            wire.add(item)
            if (row.lastAccess == -1L) row.lastAccess = cursor
            persisted.add(row)
        }
        cleanPayload.setRecords(wire)
        try {
            val resp = ApiClient.service()
                .addBrowsingHistory(cleanPayload)
                .execute()
            val body = resp.body as ApiResponse? ?: return
            if (body.code != 0) return
            val localDao = BrowserDB.getInstance().historyDao()
            c_2.C(
                localDao.database, false, true,
                ActionDispatcher(3, localDao, persisted)
            )
            val handle = syncJob
            if (handle == null || handle.isCancelled()) return
            pushBookmarks(cursor, 1)
        } catch (_: Throwable) {
            resetState()
        }
    }
}
