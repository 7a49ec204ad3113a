package app.alarm

/** What an OAID lookup reports to: the object that asked for it. */
class AlarmTarget(@JvmField var target: Any?)
