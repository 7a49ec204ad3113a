package analytics

/** Bus event: the junk-clean screen (GarbageActivity) was opened. */
class GarbageOpenEvent
