package bidi

/** The text direction heuristics: the default decides by the first strong character, left to right otherwise. */
object TextDirectionHeuristics {
    @JvmField
    val DEFAULT: androidx.core.text.TextDirectionHeuristicCompat = androidx.core.text.TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR
}
