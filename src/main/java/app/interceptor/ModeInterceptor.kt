package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The API client's interceptor, added as mode 3 and then mode 2. Nothing in the program tells what
 * a mode adds to a request, so each mode hands the request on unchanged.
 */
class ModeInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
