package source

/** Okio's buffered source (the response stream the header reader reads). */
typealias SourceReader = okio.BufferedSource
