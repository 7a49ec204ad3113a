package app.browser.util

/** A CameraX analysis frame under the name the QR screen uses. */
typealias FrameProxy = androidx.camera.core.ImageProxy
