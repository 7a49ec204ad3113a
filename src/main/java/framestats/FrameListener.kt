package framestats

/** The window's frame metrics listener. */
typealias FrameListener = android.view.Window.OnFrameMetricsAvailableListener
