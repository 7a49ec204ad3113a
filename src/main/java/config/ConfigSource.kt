package config

/** Where a camera's configuration values are computed from. */
interface ConfigSource
