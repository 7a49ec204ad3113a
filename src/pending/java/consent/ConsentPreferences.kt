package consent

/** The consent state the settings page reads. */
object ConsentPreferences {
    @JvmField
    val INSTANCE = this
}
