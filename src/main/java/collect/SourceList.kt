package collect

/** A list that shuffle orders are read from. */
typealias SourceList = List<*>
