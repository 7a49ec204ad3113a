package app.adapters

/** A row of the playlist sheet (a download or a local file). */
typealias VideoListItem = MediaTrack
