package app.settings

/** Hands on whether a request succeeded. */
fun interface BooleanCallback {
    operator fun invoke(success: Boolean)
}
