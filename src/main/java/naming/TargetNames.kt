package naming

import androidx.camera.core.processing.TargetUtils

/** The names of a surface output's targets, for logs (CameraX's TargetUtils). */
object TargetNames {
    @JvmStatic
    fun describe(targets: Int): String = TargetUtils.getHumanReadableName(targets)
}
