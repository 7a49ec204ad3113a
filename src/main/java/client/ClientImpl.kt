package client

/** A client over a context and its config. */
class ClientImpl(@JvmField val context: Any?, @JvmField val config: ClientConfig)
