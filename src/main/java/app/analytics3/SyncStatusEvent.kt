package app.analytics3

/** Posted when a history sync ends: [success] false when a request of it failed. */
class SyncStatusEvent(val success: Boolean)
