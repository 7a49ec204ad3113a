package app.filelock

/** The span factory a span-adding callback holds. */
interface SpanLocker
