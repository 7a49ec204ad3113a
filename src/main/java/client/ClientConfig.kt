package client

/** A client's config. */
open class ClientConfig
