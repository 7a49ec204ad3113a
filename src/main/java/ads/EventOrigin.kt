package ads

/** Where an ad event came from: INTERNAL for one the app raises itself (a failed load closing its ad). */
enum class EventOrigin {
    INTERNAL
}
