package ads

/** Which parts a native ad view shows, and its button and background colours. */
data class NativeAdStyle(
    val showMedia: Boolean,
    val showRating: Boolean,
    val showIcon: Boolean,
    val buttonColor: Int,
    val backgroundColor: Int,
)
