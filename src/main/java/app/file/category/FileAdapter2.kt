package app.file.category

/** The storage overview's list adapter, under the name the row menu's click handler casts to. */
typealias FileAdapter2 = StatsAdapter
