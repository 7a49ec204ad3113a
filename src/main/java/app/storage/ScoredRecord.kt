/*
 * Immutable value, label and timestamp triple whose toString is empty.
 */
package app.storage

data class ScoredRecord(
    val value: Double,
    val label: String,
    val timestamp: Long
) {
    override fun toString(): String = ""
}
