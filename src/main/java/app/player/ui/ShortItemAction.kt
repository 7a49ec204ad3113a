package app.player.ui

/** A short video row's actions (media id on the author page's intent, like toggle): MediaClickHandler by the name its callers use. */
typealias ShortItemAction = MediaClickHandler
