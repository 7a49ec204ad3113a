package ads

/** The slot a creative is looked up for: its ad format. */
class AdSlot(@JvmField val format: String)
