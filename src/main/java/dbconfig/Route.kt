package dbconfig

/** androidx.sqlite's open helper factory and its configuration. */
typealias Route = androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
typealias DbConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
