package focus

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.browser.util.BidCallback
import app.browser.util.CallbackTask

/**
 * The QR scan screen's frame analyzer host: the activity its frames report to. Each camera frame runs the frame
 * task (CallbackTask kind 0), attached, at the frame's own rotation and with no crop.
 */
class FocusActionHandlerHost(@JvmField val activity: Any?) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val state = A.I_2(true, false, image.imageInfo.rotationDegrees)
        CallbackTask(state, image, image.imageInfo.sensorToBufferTransformMatrix, image, Rect(), BidCallback(this, 0), X.h_2()).run()
    }
}
