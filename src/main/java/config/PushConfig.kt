package config

/** The switch for the promotional pushes (clean, boost, lucky, install, uninstall); on unless turned off. */
object PushConfig {
    @JvmField @Volatile var enabled = true
}
