package db

/** An open SQLite database (androidx.sqlite's support interface). */
typealias Database = androidx.sqlite.db.SupportSQLiteDatabase
