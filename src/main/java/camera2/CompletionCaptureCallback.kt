/*
 * Settles resultCompleter with the first completed or failed capture it hears of; getFuture runs
 * its block during construction, so completer is set before any event arrives, and later events
 * leave the finished future unchanged.
 */
package camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/** A capture callback whose [resultCompleter] is done with the capture's result once it completes (failed: with an error). */
class CompletionCaptureCallback(private val kind: Int) : CameraCaptureSession.CaptureCallback() {
    private var completer: CallbackToFutureAdapter.Completer<TotalCaptureResult?>? = null

    @JvmField
    val resultCompleter: ListenableFuture<TotalCaptureResult?> = CallbackToFutureAdapter.getFuture { completer = it; "CompletionCaptureCallback" }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        completer?.set(result)
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        // The failure's reason code goes into the message, which the future's get wraps in an
        // ExecutionException.
        completer?.setException(IllegalStateException("Capture failed: " + failure.reason))
    }
}
