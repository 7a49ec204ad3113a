package app.requests

/** A web player's request that is still waiting. */
open class PendingRequest
