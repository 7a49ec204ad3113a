package app.db

/** The download table's queries by kind (16: every download row, newest first): [app.search.MiscQuery]. */
typealias DaoQuery = app.search.MiscQuery
