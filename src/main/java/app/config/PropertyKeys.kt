package app.config

/** The key a single value is loaded under to unescape it as a properties value. */
object PropertyKeys {
    const val PROPERTY_NAME = "value"
}
