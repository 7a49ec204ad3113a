package app.navbar

/** The home view's scroll actions (kind 0 back to the top, other kinds the news list's visible range). */
typealias HomeAction = WebHomeScrollListener

/** The home header's click actions (kind 0 private mode, other kinds the boost or shorts entry). */
typealias HomeClickAction = WebHomeClickListener
