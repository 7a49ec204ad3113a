package app.search

import app.adapters.KeyedEntry
import app.adapters.NaviData
import app.adapters.News
import app.adapters.NewsRead
import app.adapters.TimestampedData
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Acts as a one-argument function. `kind` picks the query to run, and `uin` is bound as its only
 * parameter. The argument type must match the kind: a `KeyedEntry` for 0 and a `SQLiteConnection` for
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
                val stmt = (db as SQLiteConnection).prepare("delete from bookmark where uin=?")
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
                val stmt = (db as SQLiteConnection).prepare("select * from navidata where uin= (?) order by new_index asc limit 20")
                try {
                    stmt.bindLong(1, uin)
                    // Column positions are looked up by name once, before stepping. This way the
                    // column order produced by `select *` does not matter.
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val uuidIdx = getColumnIndexOrThrow(stmt, "uuid")
                    val iconUrlIdx = getColumnIndexOrThrow(stmt, "icon_url")
                    val nameIdx = getColumnIndexOrThrow(stmt, "name")
                    val urlIdx = getColumnIndexOrThrow(stmt, "url")
                    val descIdx = getColumnIndexOrThrow(stmt, "desc")
                    val colorIdx = getColumnIndexOrThrow(stmt, "backgroundColorType")
                    val uinIdx = getColumnIndexOrThrow(stmt, "uin")
                    val uploadStatusIdx = getColumnIndexOrThrow(stmt, "uploadStatus")
                    val newIndexIdx = getColumnIndexOrThrow(stmt, "new_index")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = NaviData()
                        // Integer columns are read as Long and narrowed to Int. Values outside the
                        // Int range wrap instead of failing.
                        obj.id = stmt.getLong(idIdx).toInt()
                        // Text columns are checked with `isNull` first, so a NULL in the database
                        // becomes null on the object, never a string.
                        obj.uuid = if (stmt.isNull(uuidIdx)) null else stmt.getText(uuidIdx)
                        obj.iconUrl = if (stmt.isNull(iconUrlIdx)) null else stmt.getText(iconUrlIdx)
                        obj.name = if (stmt.isNull(nameIdx)) null else stmt.getText(nameIdx)
                        obj.url = if (stmt.isNull(urlIdx)) null else stmt.getText(urlIdx)
                        obj.desc = if (stmt.isNull(descIdx)) null else stmt.getText(descIdx)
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
                val stmt = (db as SQLiteConnection).prepare("select max(new_index) from navidata where uin=(?)")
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
                val stmt = (db as SQLiteConnection).prepare("select * from navidata where uin= (?) order by new_index asc")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val uuidIdx = getColumnIndexOrThrow(stmt, "uuid")
                    val iconUrlIdx = getColumnIndexOrThrow(stmt, "icon_url")
                    val nameIdx = getColumnIndexOrThrow(stmt, "name")
                    val urlIdx = getColumnIndexOrThrow(stmt, "url")
                    val descIdx = getColumnIndexOrThrow(stmt, "desc")
                    val colorIdx = getColumnIndexOrThrow(stmt, "backgroundColorType")
                    val uinIdx = getColumnIndexOrThrow(stmt, "uin")
                    val uploadStatusIdx = getColumnIndexOrThrow(stmt, "uploadStatus")
                    val newIndexIdx = getColumnIndexOrThrow(stmt, "new_index")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val obj = NaviData()
                        obj.id = stmt.getLong(idIdx).toInt()
                        obj.uuid = if (stmt.isNull(uuidIdx)) null else stmt.getText(uuidIdx)
                        obj.iconUrl = if (stmt.isNull(iconUrlIdx)) null else stmt.getText(iconUrlIdx)
                        obj.name = if (stmt.isNull(nameIdx)) null else stmt.getText(nameIdx)
                        obj.url = if (stmt.isNull(urlIdx)) null else stmt.getText(urlIdx)
                        obj.desc = if (stmt.isNull(descIdx)) null else stmt.getText(descIdx)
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
                val stmt = (db as SQLiteConnection).prepare("delete from navidata where uin= (?)")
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
                val stmt = (db as SQLiteConnection).prepare("select * from news_detail where news_id =? limit 1")
                try {
                    stmt.bindLong(1, uin)
                    val newsIdIdx = getColumnIndexOrThrow(stmt, "news_id")
                    val publishTimeIdx = getColumnIndexOrThrow(stmt, "publish_time")
                    val linkPathIdx = getColumnIndexOrThrow(stmt, "link_path")
                    val headlineIdx = getColumnIndexOrThrow(stmt, "headline")
                    val orgImgPathIdx = getColumnIndexOrThrow(stmt, "org_img_path")
                    val imgPathIdx = getColumnIndexOrThrow(stmt, "img_path")
                    val thumbnailPathIdx = getColumnIndexOrThrow(stmt, "thumbnail_path")
                    val videoUrlIdx = getColumnIndexOrThrow(stmt, "video_url")
                    val contentIdx = getColumnIndexOrThrow(stmt, "content")
                    val mediaIdIdx = getColumnIndexOrThrow(stmt, "media_id")
                    val mediaNameIdx = getColumnIndexOrThrow(stmt, "media_name")
                    val mediaIconIdx = getColumnIndexOrThrow(stmt, "media_icon")
                    val typeIdx = getColumnIndexOrThrow(stmt, "type")
                    val voiceUrlIdx = getColumnIndexOrThrow(stmt, "voice_url")
                    val webViewIdx = getColumnIndexOrThrow(stmt, "web_view")
                    val srcImageWhIdx = getColumnIndexOrThrow(stmt, "src_image_wh")
                    val srcImageRatioIdx = getColumnIndexOrThrow(stmt, "src_image_ratio")
                    val groupIdx = getColumnIndexOrThrow(stmt, "group")
                    val readIdx = getColumnIndexOrThrow(stmt, "read")
                    val dateIdx = getColumnIndexOrThrow(stmt, "date")
                    val dateIndexIdx = getColumnIndexOrThrow(stmt, "date_index")
                    val durationIdx = getColumnIndexOrThrow(stmt, "duration")
                    val likeCountIdx = getColumnIndexOrThrow(stmt, "like_count")
                    return if (stmt.step()) {
                        val news = News()
                        news.newsId = stmt.getLong(newsIdIdx)
                        news.publishTime = stmt.getLong(publishTimeIdx)
                        news.linkPath = if (stmt.isNull(linkPathIdx)) null else stmt.getText(linkPathIdx)
                        news.headline = if (stmt.isNull(headlineIdx)) null else stmt.getText(headlineIdx)
                        news.orgImgPath = if (stmt.isNull(orgImgPathIdx)) null else stmt.getText(orgImgPathIdx)
                        news.imgPath = if (stmt.isNull(imgPathIdx)) null else stmt.getText(imgPathIdx)
                        news.thumbnailPath = if (stmt.isNull(thumbnailPathIdx)) null else stmt.getText(thumbnailPathIdx)
                        news.videoUrl = if (stmt.isNull(videoUrlIdx)) null else stmt.getText(videoUrlIdx)
                        news.content = if (stmt.isNull(contentIdx)) null else stmt.getText(contentIdx)
                        news.mediaId = stmt.getLong(mediaIdIdx)
                        news.mediaName = if (stmt.isNull(mediaNameIdx)) null else stmt.getText(mediaNameIdx)
                        news.mediaIcon = if (stmt.isNull(mediaIconIdx)) null else stmt.getText(mediaIconIdx)
                        news.contentType = stmt.getLong(typeIdx).toInt()
                        news.voiceUrl = if (stmt.isNull(voiceUrlIdx)) null else stmt.getText(voiceUrlIdx)
                        news.webView = stmt.getLong(webViewIdx).toInt()
                        news.srcImageWh = if (stmt.isNull(srcImageWhIdx)) null else stmt.getText(srcImageWhIdx)
                        // The ratio is read as a double and narrowed to float. NULL stays null
                        // instead of becoming 0.
                        news.srcImageRatio = if (stmt.isNull(srcImageRatioIdx)) null else stmt.getDouble(srcImageRatioIdx).toFloat()
                        news.group = stmt.getLong(groupIdx).toInt()
                        // Stored as an integer flag: any nonzero value reads as true, and 0 reads
                        // as false.
                        news.read = stmt.getLong(readIdx).toInt() != 0
                        news.date = if (stmt.isNull(dateIdx)) null else stmt.getText(dateIdx)
                        // Date index, duration and like count are nullable, so a NULL column is
                        // kept as null rather than turned into 0.
                        news.dateIndex = if (stmt.isNull(dateIndexIdx)) null else stmt.getLong(dateIndexIdx)
                        news.duration = if (stmt.isNull(durationIdx)) null else stmt.getLong(durationIdx)
                        news.likeCount = if (stmt.isNull(likeCountIdx)) null else stmt.getLong(likeCountIdx).toInt()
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
                val stmt = (db as SQLiteConnection).prepare("select * from news_read where news_id =? limit 1")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val newsIdIdx = getColumnIndexOrThrow(stmt, "news_id")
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
                val stmt = (db as SQLiteConnection).prepare("select * from search_history where uin=? order by createTime desc limit 20")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val uinIdx = getColumnIndexOrThrow(stmt, "uin")
                    val dataIdx = getColumnIndexOrThrow(stmt, "data")
                    val createTimeIdx = getColumnIndexOrThrow(stmt, "createTime")
                    val uploadedIdx = getColumnIndexOrThrow(stmt, "uploaded")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        // The id is nullable and passes null when the column is NULL. `uin`,
                        // `createTime` and `uploaded` are read without a null check.
                        val item = TimestampedData(
                            if (stmt.isNull(idIdx)) null else stmt.getLong(idIdx).toInt(),
                            stmt.getLong(uinIdx),
                            stmt.getText(dataIdx),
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
                val stmt = (db as SQLiteConnection).prepare("select * from search_history where uin=? order by createTime desc")
                try {
                    stmt.bindLong(1, uin)
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val uinIdx = getColumnIndexOrThrow(stmt, "uin")
                    val dataIdx = getColumnIndexOrThrow(stmt, "data")
                    val createTimeIdx = getColumnIndexOrThrow(stmt, "createTime")
                    val uploadedIdx = getColumnIndexOrThrow(stmt, "uploaded")
                    val results = ArrayList<Any>()
                    while (stmt.step()) {
                        val item = TimestampedData(
                            if (stmt.isNull(idIdx)) null else stmt.getLong(idIdx).toInt(),
                            stmt.getLong(uinIdx),
                            stmt.getText(dataIdx),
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
                val stmt = (db as SQLiteConnection).prepare("delete from search_history where uin=?")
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
                val stmt = (db as SQLiteConnection).prepare("update search_history set uploaded = 0 where uin=? and uploaded = 1")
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
                val stmt = (db as SQLiteConnection).prepare("delete from webhistory where uin= (?)")
                try {
                    stmt.bindLong(1, uin)
                    stmt.step()
                    return null
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
