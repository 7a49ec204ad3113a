package app.browser.util

import androidx.camera.core.ImageAnalysis
import java.util.concurrent.Executor

/**
 * The analysis use case's state that the QR screen clears on destroy (CameraX ImageAnalysis' analyzer, its
 * executor and subscription). CameraX holds no frames or listeners for it here, so clearing the cache and
 * reporting the state have nothing more to do.
 */
class CameraSession {
    val lock = Any()
    val analyzerHolder = AnalyzerHolder()
    var subscribedAnalyzer: ImageAnalysis.Analyzer? = null
    var state = 0

    fun notifyState() {
    }

    class AnalyzerHolder {
        val analyzerLock = Any()
        var analyzer: ImageAnalysis.Analyzer? = null
        var executor: Executor? = null

        fun clearCache() {
        }
    }
}
