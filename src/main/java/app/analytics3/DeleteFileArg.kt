package app.analytics3

/** The download whose file was deleted (url and file name); its class name keys the event on LiveEventBus. */
data class DeleteFileArg(val url: String, val fileName: String)
