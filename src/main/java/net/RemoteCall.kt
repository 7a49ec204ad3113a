package net

/** A Retrofit call. */
typealias RemoteCall = retrofit2.Call<*>
