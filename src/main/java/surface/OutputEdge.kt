package surface

/** An output of a surface processor and the use it targets (an int code). */
class OutputEdge(@JvmField val target: Int)
