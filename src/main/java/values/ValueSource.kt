package values

/** What a value visitor appends the values of. */
interface ValueSource
