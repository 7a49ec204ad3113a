package app.browser.menu

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions

/** The options of a thumbnail read from a local video file: its first frame. */
class LocalThumbnailOptions : RequestOptions() {
    init {
        frame(0L)
    }
}

/** The request with the options applied (RequestBuilder.apply). */
fun <T> RequestBuilder<T>.G(options: BaseRequestOptions<*>): RequestBuilder<T> = apply(options)
