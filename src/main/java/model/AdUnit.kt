package model

/** A mediated ad unit that reports its show events: its id and format. */
class AdUnit(@JvmField val unitId: String, @JvmField val format: String)
