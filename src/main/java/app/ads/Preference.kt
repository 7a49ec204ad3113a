/*
 * Holds a string key and an optional Long value, equal when both match.
 */
package app.ads

data class Preference(
    val key: String,
    val value: Long?
)
