package camera2

import android.hardware.camera2.TotalCaptureResult
import options.OptionsBuilder

/** A camera's zoom control: its range, the results it follows, the request options it sets, and its reset. */
interface ZoomImpl {
    fun getMinValue(): Float
    fun getMaxValue(): Float
    fun onCaptureCompleted(result: TotalCaptureResult)
    fun configureRequest(captureBuilder: OptionsBuilder)
    fun onReset()
}
