package app.result

/** Where a list of results came from. */
interface ResultSource
