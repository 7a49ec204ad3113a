package app.player.ui

/** A shorts row's player listener: PlayerEventListener(holder, controller). */
typealias PlayerViewCallback = PlayerEventListener
