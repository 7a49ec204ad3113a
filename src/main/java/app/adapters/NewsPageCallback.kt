package app.adapters

/** The home news list's visible-rows callback (load more, bind the native ad rows) under the name HomeHeaderView uses. */
typealias NewsPageCallback = Dispatcher
