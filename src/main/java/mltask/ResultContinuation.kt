package mltask

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import detector.FaceDetector

/** Hands a detection's result on once the detector's task succeeds (the image size is kept with it). */
class ResultContinuation(
    val detector: FaceDetector,
    val width: Int,
    val height: Int,
) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = Tasks.forResult(result)
}
