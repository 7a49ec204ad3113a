package detector

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.mlkit.common.sdkinternal.MLTask
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The QR screen's detector (what ML Kit's MobileVisionBase holds): the model task that runs on an image once
 * loaded, the executor it runs on, whether it is closed, and the source that cancels its pending work.
 */
class FaceDetector(
    val modelTask: MLTask<Any?, InputImage>,
    val executor: Executor,
) {
    val isClosed = AtomicBoolean(false)
    val cancellationSource = CancellationTokenSource()
}
