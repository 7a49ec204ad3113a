package app.model

/** What the model config's threshold parsing is reported under (CrashGuard's key for it). */
object ThresholdParser
