package A

import android.graphics.Matrix

/** CameraX's immutable image info (R8 name): a frame's tag bundle, timestamp, rotation and sensor transform; c is the rotation. */
class g_2(@JvmField val tagBundle: Any?, @JvmField val timestamp: Long, @JvmField val rotation: Int, @JvmField val matrix: Matrix) {
    fun c(): Int = rotation
}
