package storage

import db.Database

/** Holds the database once it is open. */
class DatabaseHolder {
    @JvmField var database: Database? = null
}
