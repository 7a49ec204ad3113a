package closing

/** Something a failure closes. */
typealias ClosableResource = java.lang.AutoCloseable
