package A

import androidx.camera.core.ImageProxy

/**
 * CameraX's settable image proxy (R8 name): the frame u with the image info x that the analyzer gives it; y and z
 * are its width and height, w the lock its crop rect is set under, close closes the frame.
 */
class j0_2(@JvmField val u: ImageProxy, resolution: android.util.Size?, @JvmField val x: g_2) {
    @JvmField val w = Any()
    @JvmField val y: Int = resolution?.width ?: u.width
    @JvmField val z: Int = resolution?.height ?: u.height

    fun close() = u.close()
}
