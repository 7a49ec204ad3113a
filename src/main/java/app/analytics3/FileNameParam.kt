package app.analytics3

/** Bus event: a download failed or finished; dataPath is the file's path (or name). WebFragment observes its channel. */
class FileNameParam(@JvmField val dataPath: String)
