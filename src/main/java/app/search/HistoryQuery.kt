package app.search

import app.adapters.KeyedEntry
import app.adapters.NaviData
import app.adapters.News
import app.adapters.NewsRead
import app.adapters.SearchHistory
import app.ads3.DatabaseSupport
import sqlite.SqlDatabase
import sqlutil.CursorUtils

/**
 * Acts as a one-argument function. `kind` picks the query to run, and `uin` is bound as its only
 * parameter. The argument type must match the kind: a `KeyedEntry` for 0 and a `SqlDatabase` for
 * every other kind. Any other type makes the cast throw.
 */
class HistoryQuery(
    // user id; the news queries bind it as the news id
    val uin: Long,
    val kind: Int  // which query/method to dispatch
) : (Any?) -> Any? {
    override fun invoke(db: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 is a predicate, not a query. It is true only when the entry's key equals
                // `uin`.
                return (db as KeyedEntry).key == uin
            }
            1 -> {
                // Removes every bookmark row for this uin. It returns null whether or not any row
                // matched.
                val stmt = (db as SqlDatabase).compileStatement("delete from bookmark where uin=?")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                } finally {
                    // Closing in `finally` releases the statement even when binding or stepping
                    // throws.
                    stmt.close()
                }
                return null
            }
            2 -> {
                // Returns at most 20 entries, lowest `new_index` first. Kind 4 runs the same query
                // without the limit.
                val stmt = (db as SqlDatabase).compileStatement("select * from navidata where uin= (?) order by new_index asc limit 20")
                try {
                    stmt.bindLong(1, uin)
                    // Column positions are looked up by name once, before stepping. This way the
                    // column order produced by `select *` does not matter.
                    val idIdx = CursorUtils.columnIndex(stmt, "id")
                    val uuidIdx = CursorUtils.columnIndex(stmt, "uuid")
                    val iconUrlIdx = CursorUtils.columnIndex(stmt, "icon_url")
                    val nameIdx = CursorUtils.columnIndex(stmt, "name")
                    val urlIdx = CursorUtils.columnIndex(stmt, "url")
                    val descIdx = CursorUtils.columnIndex(stmt, "desc")
                    val colorIdx = CursorUtils.columnIndex(stmt, "backgroundColorType")
                    val uinIdx = CursorUtils.columnIndex(stmt, "uin")
                    val uploadStatusIdx = CursorUtils.columnIndex(stmt, "uploadStatus")
                    val newIndexIdx = CursorUtils.columnIndex(stmt, "new_index")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = NaviData()
                        // Integer columns are read as Long and narrowed to Int. Values outside the
                        // Int range wrap instead of failing.
                        obj.id = stmt.getLong(idIdx).toInt()
                        // Text columns are checked with `isNull` first, so a NULL in the database
                        // becomes null on the object, never a string.
                        obj.uuid = if (stmt.isNull(uuidIdx)) null else stmt.getString(uuidIdx)
                        obj.iconUrl = if (stmt.isNull(iconUrlIdx)) null else stmt.getString(iconUrlIdx)
                        obj.name = if (stmt.isNull(nameIdx)) null else stmt.getString(nameIdx)
                        obj.url = if (stmt.isNull(urlIdx)) null else stmt.getString(urlIdx)
                        obj.desc = if (stmt.isNull(descIdx)) null else stmt.getString(descIdx)
                        obj.backgroundColorType = stmt.getLong(colorIdx).toInt()
                        obj.uin = stmt.getLong(uinIdx)
                        obj.uploadStatus = stmt.getLong(uploadStatusIdx).toInt()
                        obj.newIndex = stmt.getLong(newIndexIdx).toInt()
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            3 -> {
                val stmt = (db as SqlDatabase).compileStatement("select max(new_index) from navidata where uin=(?)")
                try {
                    stmt.bindLong(1, uin)
                    // An aggregate with no GROUP BY yields one row even when no navidata rows
                    // match. An empty set therefore reaches `getLong` with a NULL max rather than
                    // the `else` branch.
                    return if (stmt.step()) stmt.getLong(0).toInt() else 0
                } finally {
                    stmt.close()
                }
            }
            4 -> {
                val stmt = (db as SqlDatabase).compileStatement("select * from navidata where uin= (?) order by new_index asc")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = CursorUtils.columnIndex(stmt, "id")
                    val uuidIdx = CursorUtils.columnIndex(stmt, "uuid")
                    val iconUrlIdx = CursorUtils.columnIndex(stmt, "icon_url")
                    val nameIdx = CursorUtils.columnIndex(stmt, "name")
                    val urlIdx = CursorUtils.columnIndex(stmt, "url")
                    val descIdx = CursorUtils.columnIndex(stmt, "desc")
                    val colorIdx = CursorUtils.columnIndex(stmt, "backgroundColorType")
                    val uinIdx = CursorUtils.columnIndex(stmt, "uin")
                    val uploadStatusIdx = CursorUtils.columnIndex(stmt, "uploadStatus")
                    val newIndexIdx = CursorUtils.columnIndex(stmt, "new_index")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = NaviData()
                        obj.id = stmt.getLong(idIdx).toInt()
                        obj.uuid = if (stmt.isNull(uuidIdx)) null else stmt.getString(uuidIdx)
                        obj.iconUrl = if (stmt.isNull(iconUrlIdx)) null else stmt.getString(iconUrlIdx)
                        obj.name = if (stmt.isNull(nameIdx)) null else stmt.getString(nameIdx)
                        obj.url = if (stmt.isNull(urlIdx)) null else stmt.getString(urlIdx)
                        obj.desc = if (stmt.isNull(descIdx)) null else stmt.getString(descIdx)
                        obj.backgroundColorType = stmt.getLong(colorIdx).toInt()
                        obj.uin = stmt.getLong(uinIdx)
                        obj.uploadStatus = stmt.getLong(uploadStatusIdx).toInt()
                        obj.newIndex = stmt.getLong(newIndexIdx).toInt()
                        results.add(obj)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            5 -> {
                // Removes all navidata rows for this uin. It returns null regardless of how many
                // rows were deleted.
                val stmt = (db as SqlDatabase).compileStatement("delete from navidata where uin= (?)")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
            6 -> {
                // `uin` is bound as the news id here. The result is a single `News`, or null when
                // no row matches.
                val stmt = (db as SqlDatabase).compileStatement("select * from news_detail where news_id =? limit 1")
                try {
                    stmt.bindLong(1, uin)
                    val newsIdIdx = CursorUtils.columnIndex(stmt, "news_id")
                    val publishTimeIdx = CursorUtils.columnIndex(stmt, "publish_time")
                    val linkPathIdx = CursorUtils.columnIndex(stmt, "link_path")
                    val headlineIdx = CursorUtils.columnIndex(stmt, "headline")
                    val orgImgPathIdx = CursorUtils.columnIndex(stmt, "org_img_path")
                    val imgPathIdx = CursorUtils.columnIndex(stmt, "img_path")
                    val thumbnailPathIdx = CursorUtils.columnIndex(stmt, "thumbnail_path")
                    val videoUrlIdx = CursorUtils.columnIndex(stmt, "video_url")
                    val contentIdx = CursorUtils.columnIndex(stmt, "content")
                    val mediaIdIdx = CursorUtils.columnIndex(stmt, "media_id")
                    val mediaNameIdx = CursorUtils.columnIndex(stmt, "media_name")
                    val mediaIconIdx = CursorUtils.columnIndex(stmt, "media_icon")
                    val typeIdx = CursorUtils.columnIndex(stmt, "type")
                    val voiceUrlIdx = CursorUtils.columnIndex(stmt, "voice_url")
                    val webViewIdx = CursorUtils.columnIndex(stmt, "web_view")
                    val srcImageWhIdx = CursorUtils.columnIndex(stmt, "src_image_wh")
                    val srcImageRatioIdx = CursorUtils.columnIndex(stmt, "src_image_ratio")
                    val groupIdx = CursorUtils.columnIndex(stmt, "group")
                    val readIdx = CursorUtils.columnIndex(stmt, "read")
                    val dateIdx = CursorUtils.columnIndex(stmt, "date")
                    val dateIndexIdx = CursorUtils.columnIndex(stmt, "date_index")
                    val durationIdx = CursorUtils.columnIndex(stmt, "duration")
                    val likeCountIdx = CursorUtils.columnIndex(stmt, "like_count")
                    return if (stmt.step()) {
                        val news = News()
                        news.setNewsId(stmt.getLong(newsIdIdx))
                        news.setPublishTime(stmt.getLong(publishTimeIdx))
                        news.setLinkPath(if (stmt.isNull(linkPathIdx)) null else stmt.getString(linkPathIdx))
                        news.setHeadline(if (stmt.isNull(headlineIdx)) null else stmt.getString(headlineIdx))
                        news.setOrgImgPath(if (stmt.isNull(orgImgPathIdx)) null else stmt.getString(orgImgPathIdx))
                        news.setImgPath(if (stmt.isNull(imgPathIdx)) null else stmt.getString(imgPathIdx))
                        news.setThumbnailPath(if (stmt.isNull(thumbnailPathIdx)) null else stmt.getString(thumbnailPathIdx))
                        news.setVideoUrl(if (stmt.isNull(videoUrlIdx)) null else stmt.getString(videoUrlIdx))
                        news.setContent(if (stmt.isNull(contentIdx)) null else stmt.getString(contentIdx))
                        news.setMediaId(stmt.getLong(mediaIdIdx))
                        news.setMediaName(if (stmt.isNull(mediaNameIdx)) null else stmt.getString(mediaNameIdx))
                        news.setMediaIcon(if (stmt.isNull(mediaIconIdx)) null else stmt.getString(mediaIconIdx))
                        news.setContentType(stmt.getLong(typeIdx).toInt())
                        news.setVoiceUrl(if (stmt.isNull(voiceUrlIdx)) null else stmt.getString(voiceUrlIdx))
                        news.setWebView(stmt.getLong(webViewIdx).toInt())
                        news.setSrcImageWh(if (stmt.isNull(srcImageWhIdx)) null else stmt.getString(srcImageWhIdx))
                        // The ratio is read as a double and narrowed to float. NULL stays null
                        // instead of becoming 0.
                        news.setSrcImageRatio(if (stmt.isNull(srcImageRatioIdx)) null else stmt.getDouble(srcImageRatioIdx).toFloat())
                        news.setGroup(stmt.getLong(groupIdx).toInt())
                        // Stored as an integer flag: any nonzero value reads as true, and 0 reads
                        // as false.
                        news.setRead(stmt.getLong(readIdx).toInt() != 0)
                        news.setDate(if (stmt.isNull(dateIdx)) null else stmt.getString(dateIdx))
                        // Date index, duration and like count are nullable, so a NULL column is
                        // kept as null rather than turned into 0.
                        news.setDateIndex(if (stmt.isNull(dateIndexIdx)) null else stmt.getLong(dateIndexIdx))
                        news.setDuration(if (stmt.isNull(durationIdx)) null else stmt.getLong(durationIdx))
                        news.setLikeCount(if (stmt.isNull(likeCountIdx)) null else stmt.getLong(likeCountIdx).toInt())
                        news
                    } else {
                        null
                    }
                } finally {
                    stmt.close()
                }
            }
            7 -> {
                // Returns a `NewsRead` when a read record exists for this news id, or null when
                // none does.
                val stmt = (db as SqlDatabase).compileStatement("select * from news_read where news_id =? limit 1")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = CursorUtils.columnIndex(stmt, "id")
                    val newsIdIdx = CursorUtils.columnIndex(stmt, "news_id")
                    return if (stmt.step()) {
                        val read = NewsRead()
                        read.id = stmt.getLong(idIdx)
                        read.newsId = stmt.getLong(newsIdIdx)
                        read
                    } else {
                        null
                    }
                } finally {
                    stmt.close()
                }
            }
            8 -> {
                // Returns the 20 newest entries by `createTime`, newest first. Kind 9 returns all
                // entries in the same order.
                val stmt = (db as SqlDatabase).compileStatement("select * from search_history where uin=? order by createTime desc limit 20")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = CursorUtils.columnIndex(stmt, "id")
                    val uinIdx = CursorUtils.columnIndex(stmt, "uin")
                    val dataIdx = CursorUtils.columnIndex(stmt, "data")
                    val createTimeIdx = CursorUtils.columnIndex(stmt, "createTime")
                    val uploadedIdx = CursorUtils.columnIndex(stmt, "uploaded")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        // The id is nullable and passes null when the column is NULL. `uin`,
                        // `createTime` and `uploaded` are read without a null check.
                        val item = SearchHistory(
                            if (stmt.isNull(idIdx)) null else stmt.getLong(idIdx).toInt(),
                            stmt.getLong(uinIdx),
                            if (stmt.isNull(dataIdx)) null else stmt.getString(dataIdx),
                            stmt.getLong(createTimeIdx),
                            stmt.getLong(uploadedIdx).toInt()
                        )
                        results.add(item)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            9 -> {
                val stmt = (db as SqlDatabase).compileStatement("select * from search_history where uin=? order by createTime desc")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = CursorUtils.columnIndex(stmt, "id")
                    val uinIdx = CursorUtils.columnIndex(stmt, "uin")
                    val dataIdx = CursorUtils.columnIndex(stmt, "data")
                    val createTimeIdx = CursorUtils.columnIndex(stmt, "createTime")
                    val uploadedIdx = CursorUtils.columnIndex(stmt, "uploaded")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val item = SearchHistory(
                            if (stmt.isNull(idIdx)) null else stmt.getLong(idIdx).toInt(),
                            stmt.getLong(uinIdx),
                            if (stmt.isNull(dataIdx)) null else stmt.getString(dataIdx),
                            stmt.getLong(createTimeIdx),
                            stmt.getLong(uploadedIdx).toInt()
                        )
                        results.add(item)
                    }
                    return results
                } finally {
                    stmt.close()
                }
            }
            10 -> {
                // Removes all search history for this uin and returns null.
                val stmt = (db as SqlDatabase).compileStatement("delete from search_history where uin=?")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
            11 -> {
                // Only rows whose `uploaded` is exactly 1 are reset to 0. Rows holding any other
                // value are left as they are.
                val stmt = (db as SqlDatabase).compileStatement("update search_history set uploaded = 0 where uin=? and uploaded = 1")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return null
            }
            else -> {
                // Every kind other than 0–11, including negative values, ends up here.
                val stmt = (db as SqlDatabase).compileStatement("delete from webhistory where uin= (?)")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                    // The return value is whatever `clearWebHistory` gives back. Its argument is
                    // the same `db` that the delete just ran on. `finally` closes the statement
                    // only after that call has finished.
                    return DatabaseSupport.clearWebHistory(db)
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
