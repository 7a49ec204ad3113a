package sync

/** A request to sync through a controller. */
class SyncRequest(@JvmField val controller: SyncController)
