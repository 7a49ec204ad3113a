package app.adapters

import app.converters.BookmarkConverters
import app.cursor.CursorUtils
import app.db.SqlConnection

class WebHistoryQuery(
    dao: WebHistoryDao,
    val uin: Long,
    val lastSyncTime: Long,
    val pageSize: Int,
) : Function1<SqlConnection, List<UserSettings>> {
    override fun invoke(connection: SqlConnection): List<UserSettings> {
        // Rows with updateTime -1 are returned whatever lastSyncTime is.
        val statement = connection.prepare("select * from webhistory where uin=? and (updateTime > ? or updateTime = -1) limit ? OFFSET (? * ?)")
        try {
            statement.bindLong(1, uin)
            statement.bindLong(2, lastSyncTime)
            statement.bindLong(3, pageSize.toLong())
            // The page index is fixed at 0, so OFFSET is 0 * pageSize = 0 and each call reads the
            // first pageSize matching rows. For example, pageSize 50 gives rows 1 to 50.
            statement.bindLong(4, 0L)
            statement.bindLong(5, pageSize.toLong())

            // Each lookup throws if the column is missing from the result.
            val idIndex = CursorUtils.getColumnIndexOrThrow(statement, "id")
            val uinIndex = CursorUtils.getColumnIndexOrThrow(statement, "uin")
            val nameIndex = CursorUtils.getColumnIndexOrThrow(statement, "name")
            val iconUrlIndex = CursorUtils.getColumnIndexOrThrow(statement, "iconUrl")
            val iconBgColorIndex = CursorUtils.getColumnIndexOrThrow(statement, "iconBgColor")
            val urlIndex = CursorUtils.getColumnIndexOrThrow(statement, "url")
            val firstNameIndex = CursorUtils.getColumnIndexOrThrow(statement, "firstName")
            val localIconIndex = CursorUtils.getColumnIndexOrThrow(statement, "localIcon")
            val backgroundNumberIndex = CursorUtils.getColumnIndexOrThrow(statement, "backgroundNumber")
            val createTimeIndex = CursorUtils.getColumnIndexOrThrow(statement, "createTime")
            val deleteStatusIndex = CursorUtils.getColumnIndexOrThrow(statement, "deleteStatus")
            val updateTimeIndex = CursorUtils.getColumnIndexOrThrow(statement, "updateTime")
            val isHideIndex = CursorUtils.getColumnIndexOrThrow(statement, "isHide")

            val res = arrayListOf<UserSettings>()
            while (statement.step()) {
                res += UserSettings().also {
                    it.createdAt = statement.getLong(idIndex)
                    it.timestamp = statement.getLong(uinIndex)
                    // A NULL in name, iconUrl, url, firstName or localIcon throws
                    // NullPointerException and aborts the whole read.
                    it.language = (if (statement.isNull(nameIndex)) null else statement.getText(nameIndex))!!
                    it.region = (if (statement.isNull(iconUrlIndex)) null else statement.getText(iconUrlIndex))!!
                    it.theme = statement.getLong(iconBgColorIndex).toInt()
                    it.query = (if (statement.isNull(urlIndex)) null else statement.getText(urlIndex))!!
                    it.searchEngine = (if (statement.isNull(firstNameIndex)) null else statement.getText(firstNameIndex))!!
                    it.homePage = (if (statement.isNull(localIconIndex)) null else statement.getText(localIconIndex))!!
                    it.fontSize = statement.getLong(backgroundNumberIndex).toInt()
                    it.startedAt = statement.getLong(createTimeIndex)
                    it.mode = BookmarkConverters.toDeleteStatus(if (statement.isNull(deleteStatusIndex)) null else statement.getText(deleteStatusIndex))
                    it.lastAccess = statement.getLong(updateTimeIndex)
                    // Any nonzero isHide value maps to true.
                    it.enabled = statement.getLong(isHideIndex).toInt() != 0
                }
            }

            return res
        } finally {
            // This runs even when a lookup or mapping throws, so the statement is always closed.
            statement.close()
        }
    }
}
