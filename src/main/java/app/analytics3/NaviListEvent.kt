package app.analytics3

/** Bus event: the home quick links changed; WebFragment's NaviListObserver (kind 0) observes its channel. */
class NaviListEvent
