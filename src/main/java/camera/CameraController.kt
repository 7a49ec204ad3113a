package camera

/** The camera the QR screen binds (CameraX's Camera), under the name the screen and its handlers give it. */
typealias CameraController = androidx.camera.core.Camera
