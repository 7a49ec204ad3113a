package ui

/** The short-video row that a player reports its progress to (its seek bar, position and duration texts). */
typealias PlayerPanel = app.player.ui.PlayerViewHolder
