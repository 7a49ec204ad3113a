package events

/** Where session events go. */
interface EventSink
