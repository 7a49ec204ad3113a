package common

/** A camera request that is still waiting, with the controller it was made on. */
open class PendingRequest(@JvmField val controller: Any?)
