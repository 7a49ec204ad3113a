/*
 * Runs a camera screen that asks for the CAMERA permission, obtains a camera provider future, and
 * posts DispatchTask kind 11 onto the preview so setup waits for layout. detectFaces runs one
 * frame through the FaceDetector's model task and releases the frame once the task settles. The
 * AtomicBoolean flags are shared between camera callbacks and the main thread. onDestroy detaches
 * the frame analyzer from cameraSession before unbinding all camera use cases. updateTorchButton
 * restyles the torch icon to match the torch state.
 */
package com.peldevo.web.smart.browser.ui.focus

import androidx.core.content.ContextCompat

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Trace
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.a0_2
import app.ads.DetectionCallable
import app.ads.SharedState
import app.billing.PermissionRequestType
import app.browser.util.CameraSession
import app.browser.util.DispatchTask
import app.browser.util.FrameProxy
import app.core.AdUtils
import app.ui.BaseActivity
import app.ui.binding.ActivityFocusBinding
import app.ui.support.AppUtils
import camera.CameraController
import camera.UseCaseBinder
import camera.cameraRepository
import camera.setOperatingMode
import compat.PermissionChecker
import detector.FaceDetector
import future.CameraProviderFuture
import mlkit.MlKitException
import mltask.ResultContinuation
import scan.result.ConfirmDialogFragment
import scan.result.PermissionResultCallback
import app.view.ViewUtils
import vision.InputImage
import display.WindowUtils
import np.NPFog
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.hjq.permissions.XXPermissions
import java.util.concurrent.atomic.AtomicBoolean

class FocusActivity : BaseActivity<ActivityFocusBinding>() {

    /**
     * onDestroy locks session.lock first and then analyzerHolder.analyzerLock; other code taking
     * both locks needs the same order.
     */
    private var cameraSession: CameraSession? = null
    var cameraController: CameraController? = null
    private var useCaseBinder: UseCaseBinder? = null
    var cameraProviderFuture: CameraProviderFuture? = null
    var cameraProvider: P.d_2? = null
    /** The bound camera (DispatchTask kind 11 binds it), the one the torch handler switches. */
    var camera: CameraController?
        get() = cameraController
        set(value) { cameraController = value }
    var cameraExecutor: java.util.concurrent.Executor? = null
    var imageAnalysis: A.F_2? = null
    fun requireBinding(): ActivityFocusBinding = binding
    private var faceDetector: FaceDetector? = null
    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the activity is started.
     */
    val permissionLauncher =
        registerForActivityResult(a0_2(1), PermissionResultCallback(this))
    var fadeAnimator: ObjectAnimator? = null
    var pulseAnimator: ObjectAnimator? = null

    private val isDetecting = AtomicBoolean(false)
    /**
     * True after a detection yields a non-null result, false after a null one.
     */
    private val isResultHandled = AtomicBoolean(false)
    /** Set by the camera's first analyzed frame, which gives the torch and gallery buttons their handlers. */
    val firstFrameReceived = AtomicBoolean(false)
    /** Set once a result screen has been opened; later results are dropped. */
    val isClosed = AtomicBoolean(false)

    /**
     * Top padding from the base class is turned off because the container gets a status-bar-height
     * top margin in onCreateCustom instead.
     */
    override fun isTopPaddingEnabled(): Boolean = false

    override fun inflateBinding(): ActivityFocusBinding {
        val view = layoutInflater.inflate(NPFog.d(2101685146), null, false)
        var id = 2131363124
        val ivClose = AppUtils.findChildViewById(id, view) as AppCompatImageView?
        if (ivClose != null) {
            id = 2131363141
            val ivTorch = AppUtils.findChildViewById(id, view) as AppCompatImageView?
            if (ivTorch != null) {
                id = 2131363193
                val ivTip = AppUtils.findChildViewById(id, view) as AppCompatImageView?
                if (ivTip != null) {
                    id = 2131363206
                    val ivMode = AppUtils.findChildViewById(id, view) as AppCompatImageView?
                    if (ivMode != null) {
                        id = 2131363219
                        val ivStart = AppUtils.findChildViewById(id, view) as AppCompatImageView?
                        if (ivStart != null) {
                            id = 2131363220
                            val ivEnd = AppUtils.findChildViewById(id, view) as AppCompatImageView?
                            if (ivEnd != null) {
                                val root = view as ConstraintLayout
                                id = 2131363724
                                val previewView = AppUtils.findChildViewById(id, view) as PreviewView?
                                if (previewView != null) {
                                    return ActivityFocusBinding(
                                        root,
                                        ivClose,
                                        ivTorch,
                                        ivTip,
                                        ivMode,
                                        ivStart,
                                        ivEnd,
                                        root,
                                        previewView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102275021)))
        // The cast needs the root to sit in a FrameLayout parent when this runs; otherwise it
        // throws.
        binding.clContainer.layoutParams = (binding.clContainer.layoutParams as FrameLayout.LayoutParams).let {
            it.topMargin = WindowUtils.getStatusBarHeight()
            it
        }
        val hasCameraPermission = XXPermissions.isGranted(this, Manifest.permission.CAMERA)

        // Asks only when permission is missing; SharedState receives the outcome, tagged as the
        // FIRST request.
        if (!hasCameraPermission) {
            val type = PermissionRequestType.FIRST
            XXPermissions.with(this).permission(Manifest.permission.CAMERA)
                .request(SharedState(type, this))
        }

        ViewUtils.setSingleClickListener(binding.ivClose) {
            finish()
        }
        // Any failure to get the provider future is swallowed, which leaves cameraProviderFuture
        // null.
        runCatching {
            val future = AppUtils.Application(this)
            cameraProviderFuture = future
            future.addListener(Runnable {
                // get() runs only after the future completes, so it does not block; a failure
                // leaves useCaseBinder null, and onDestroy then skips unbinding.
                useCaseBinder = runCatching { future.get() }.getOrNull()
            }, PermissionChecker.getMainExecutor(this))
        }
        // The camera setup (preview and frame analysis) runs once the screen is laid out.
        binding.previewView.post(DispatchTask(this, 11))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from request 1025 with CAMERA still denied, confirming reopens the permission
        // settings and cancelling closes the screen.
        if (1025 == requestCode && !XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            val dialog = ConfirmDialogFragment()
            dialog.onConfirm = {
                XXPermissions.startPermissionActivity(this, Manifest.permission.CAMERA)
            }
            dialog.onCancel = {
                finish()
            }
            dialog.showDialog(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any error during release is caught, so destruction always finishes.
        try {
            val session = cameraSession
            if (session != null) {
                synchronized(session.lock) {
                    val analyzerHolder = session.analyzerHolder
                    analyzerHolder.clearCache()
                    synchronized(analyzerHolder.analyzerLock) {
                        analyzerHolder.analyzer = null
                        analyzerHolder.executor = null
                    }
                    // Only a session that had an analyzer subscribed moves to state 2 and notifies
                    // listeners.
                    if (session.subscribedAnalyzer != null) {
                        session.state = 2
                        session.notifyState()
                    }
                    session.subscribedAnalyzer = null
                }
            }
            val binder = useCaseBinder
            if (binder != null) {
                // endSection sits in finally, so the trace section is closed even if unbinding
                // throws.
                Trace.beginSection(com.bumptech.glide.c_2.I("CX:unbindAll"))
                try {
                    // CameraX requires use cases to be unbound on the main thread.
                    AdUtils.checkMainThread()
                    // Mode 0 is set before unbindAll removes every use case bound through the
                    // repository.
                    UseCaseBinder.setOperatingMode(binder, 0)
                    binder.cameraRepository.unbindAll()
                } finally {
                    Trace.endSection()
                }
            }
        } catch (ex: Throwable) {
            // release failures are ignored
        }
    }

    /**
     * Runs one frame through the detector. The closed check and the task scheduling share the
     * detector's lock, so they cannot interleave with other holders of that lock. A closed
     * detector fails with code 14. Images smaller than 32 in either side fail with code 3; for
     * example, 20 x 480 fails and 640 x 480 is scheduled.
     */
    fun detectFaces(
        image: InputImage,
        imageProxy: FrameProxy
    ) {
        val detector = faceDetector
        // With no detector, the frame is released at once and nothing else happens.
        if (detector == null) imageProxy.close()
        if (detector != null) {
            val task: Task<Any?> = synchronized(detector) {
                Preconditions.checkNotNull(image, "InputImage can not be null")
                if (detector.isClosed.get()) {
                    Tasks.forException(MlKitException("This detector is already closed!", 14))
                } else if (image.width >= 32 && image.height >= 32) {
                    detector.modelTask.callAfterLoad(
                        detector.executor,
                        DetectionCallable(detector, image),
                        detector.cancellationSource.token
                    )
                } else {
                    Tasks.forException(MlKitException("InputImage width and height should be at least 32!", 3))
                }
            }
            val width = image.width
            val height = image.height
            // ResultContinuation runs only if detection succeeds; a failed task skips it and
            // reaches the empty failure listener.
            task.onSuccessTask(ResultContinuation(detector, width, height))
                ?.addOnSuccessListener { result ->
                    isResultHandled.set(result != null)
                }
                ?.addOnFailureListener {
                }
                ?.addOnCompleteListener {
                    // Closing in the completion listener releases the frame on success and failure
                    // alike, so the camera can deliver the next frame.
                    imageProxy.close()
                }
        }
    }

    fun updateTorchButton(state: Int) {
        // Only state 1 counts as on; every other value shows the off style.
        val isOn = state == 1

        binding.ivTorch.setBackgroundResource(
            if (isOn) {
                2131231491
            } else {
                2131232462
            }
        )
        binding.ivTorch.setColorFilter(
            ContextCompat.getColor(
                this, if (isOn) 2131099929 else 2131100560
            ), PorterDuff.Mode.SRC_IN
        )
    }
}
