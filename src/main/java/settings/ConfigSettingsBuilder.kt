package settings

/** Remote config settings as they are built: the minimum interval between fetches, in seconds. */
class ConfigSettingsBuilder {
    var minimumFetchInterval: Long = 0L
}
