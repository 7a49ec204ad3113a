/*
 * Lets one CameraCaptureSession callback slot serve several listeners: every override walks the
 * list by index and calls the same method on each entry with the arguments it got, so a listener
 * earlier in the list sees each event first.
 */
package camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

/** Hands each capture event on to every callback of the list, in order (null entries are skipped). */
class ComboCaptureCallback(private val callbacks: List<CameraCaptureSession.CaptureCallback?>) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        // forEach does not catch: a listener that throws here stops the loop, and the listeners
        // after it miss this event.
        callbacks.forEach { it?.onCaptureStarted(session, request, timestamp, frameNumber) }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        callbacks.forEach { it?.onCaptureProgressed(session, request, partialResult) }
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        callbacks.forEach { it?.onCaptureCompleted(session, request, result) }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        callbacks.forEach { it?.onCaptureFailed(session, request, failure) }
    }

    /**
     * Sequence events name only the sequence id and frame number, no request, and pass on
     * unchanged like the rest.
     */
    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        callbacks.forEach { it?.onCaptureSequenceCompleted(session, sequenceId, frameNumber) }
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        callbacks.forEach { it?.onCaptureSequenceAborted(session, sequenceId) }
    }
}
