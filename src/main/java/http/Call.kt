package http

/** A Retrofit call. */
typealias Call = retrofit2.Call<Any?>
