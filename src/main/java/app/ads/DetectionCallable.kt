package app.ads

import detector.FaceDetector
import vision.InputImage
import java.util.concurrent.Callable

/** Runs the detector's model task on one image (called once the model is loaded). */
class DetectionCallable(
    val detector: FaceDetector,
    val image: InputImage,
) : Callable<Any?> {
    override fun call(): Any? = detector.modelTask.run(image)
}
