package app.adapters

/** A MultiLanguageConfig row: the name (path, the value column) of a cache key in one language. */
class CacheNameRow {
    @JvmField var id: Long = 0
    @JvmField var language: String? = null
    @JvmField var key: String? = null
    @JvmField var path: String? = null
}
