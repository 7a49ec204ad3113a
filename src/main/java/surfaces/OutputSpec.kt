package surfaces

/** What a surface processing node puts out: its target flags. */
class OutputSpec(@JvmField val targets: Int)
