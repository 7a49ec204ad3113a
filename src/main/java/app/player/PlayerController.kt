package app.player

/** The ExoPlayer controller under the name WebViewManager holds it by. */
typealias PlayerController = VideoPlayerController
