package camera

/** CameraX's camera controller (camera-view) under the name the QR screen imports. */
typealias CameraController = androidx.camera.view.LifecycleCameraController
