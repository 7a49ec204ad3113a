package net

/** A remote call's response: Retrofit's Response. */
typealias CallbackWrapper = retrofit2.Response<*>
