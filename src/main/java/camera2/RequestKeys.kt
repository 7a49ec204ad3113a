/*
 * Hands out camera2's zoom ratio capture key through a static call.
 */
package camera2

import android.hardware.camera2.CaptureRequest

/** Capture request keys. */
object RequestKeys {
    @JvmStatic
    fun zoomRatio(): CaptureRequest.Key<Float> = CaptureRequest.CONTROL_ZOOM_RATIO
}
