/*
 * Immutable pair of a running user app count and untyped preview icons.
 */
package app.billing

data class InstalledAppsRollPayload(
    val runningUserAppCount: Int,
    val previewIcons: List<*>,
)
