package headers

/** OkHttp's Headers.Builder. */
typealias HeadersBuilder = okhttp3.Headers.Builder
