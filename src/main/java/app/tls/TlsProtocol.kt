package app.tls

/** OkHttp's TLS versions. */
typealias TlsProtocol = okhttp3.TlsVersion
