package app.analytics3

/** The quick-link redraw event under the name its observer casts to. */
typealias CanStartBidContinuation = NaviListUpdateEvent
