package sdk

/** One entry of the SDK settings (SdkConfig.entries). */
typealias ConfigEntry = configentry.ConfigEntry
