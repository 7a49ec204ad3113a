package camera

import androidx.camera.lifecycle.ProcessCameraProvider

/** CameraX's process camera provider, which binds and unbinds the use cases, under the name the QR screen imports. */
typealias UseCaseBinder = ProcessCameraProvider

/**
 * The operating mode that CameraX resets before unbindAll; CameraX keeps it to itself and unbindAll resets it, so
 * there is nothing to set from outside.
 */
@Suppress("UNUSED_PARAMETER")
fun ProcessCameraProvider.Companion.setOperatingMode(binder: ProcessCameraProvider, mode: Int) {
}

/** The provider's camera repository, whose unbindAll the provider's own unbindAll is. */
val ProcessCameraProvider.cameraRepository: ProcessCameraProvider
    get() = this
