package consent

/** The consent state the settings page reads. */
object ConsentPreferences {
    @get:JvmName("instanceValue")
    val INSTANCE get() = this
}
