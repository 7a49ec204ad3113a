package app.analytics3

/** Bus event: the home quick links are to be redrawn; WebFragment's NaviListObserver (kind 1) refreshes the home view. */
class NaviListUpdateEvent
