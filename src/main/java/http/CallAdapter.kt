package http

/** A Retrofit call adapter that hands calls on as they are or on an executor. */
typealias CallAdapter = retrofit2.CallAdapter<Any?, Any>
