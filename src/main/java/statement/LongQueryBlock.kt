package statement

/** The user-id query block (delete/select by uin, picked by kind): app.search.HistoryQuery. */
typealias LongQueryBlock = app.search.HistoryQuery
