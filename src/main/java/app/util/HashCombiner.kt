package app.util

/** The hash and string-building steps that generated hashCode and message code share. */
object HashCombiner {
    /** (hash + value's hash code) * multiplier: one step of a data class's hashCode. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    /** prefix, number, suffix, in a new builder. */
    @JvmStatic
    fun concat(number: Long, prefix: String, suffix: String): StringBuilder = StringBuilder().append(prefix).append(number).append(suffix)

    /** Appends number and suffix to builder and returns its text. */
    @JvmStatic
    fun join(builder: StringBuilder, number: Int, suffix: String): String = builder.append(number).append(suffix).toString()
}
