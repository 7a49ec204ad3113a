package app.adapters

import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus

/** A bookmark row (the bookmark table's WebHistoryItem) as the history page saves one; a null status is an existing row. */
fun BookmarkEntity(
    uin: Long,
    type: BookmarkType,
    name: String,
    url: String,
    iconBgColor: Int,
    parentId: String,
    deleteStatus: DeleteStatus?,
    createTime: Long,
): WebHistoryItem = WebHistoryItem(
    uin = uin, type = type, deleteStatus = deleteStatus ?: DeleteStatus.EXIST, name = name, url = url,
    iconBgColor = iconBgColor, parentId = parentId, createTime = createTime,
)
