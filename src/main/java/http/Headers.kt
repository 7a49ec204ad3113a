package http

/** OkHttp's header list (the one WebSourceAdapter.readHeaders builds). */
typealias Headers = okhttp3.Headers
