package event

/** Posted on the event bus when the user's VIP level changed (a purchase went through). */
class VipChangedEvent
