package event

/** A response event that an EventHandler handles. */
class ResponseEvent
