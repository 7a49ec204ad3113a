package app.analytics3

/** What a dialog runs when it is dismissed without being confirmed. */
typealias DismissListener = () -> Unit
