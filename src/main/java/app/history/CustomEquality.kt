package app.history

/** A today-in-history list row (an article or an ad slot) of a fixed view [type], compared through [isEqualTo]. */
abstract class CustomEquality {
    abstract val type: Int

    open fun isEqualTo(other: Any?): Boolean = this == other
}
