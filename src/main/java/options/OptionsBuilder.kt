package options

import android.hardware.camera2.CaptureRequest

/** The capture request options a camera control sets for the next request. */
open class OptionsBuilder {
    val options = LinkedHashMap<CaptureRequest.Key<*>, Any?>()

    fun <T> setCaptureRequestOption(key: CaptureRequest.Key<T>, value: T): OptionsBuilder {
        options[key] = value
        return this
    }
}
