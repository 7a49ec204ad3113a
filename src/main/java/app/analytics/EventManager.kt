package app.analytics

/** How the app was entered this time (null until a launch path records it). */
object EventManager {
    @JvmStatic
    var enterReason: String? = null
}
