package events

/** Posted on the event bus when USER_LEVEL changes (a purchase, or the server's VIP status). */
class UserLevelChangedEvent
