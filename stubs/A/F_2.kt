package A

import androidx.camera.core.ImageAnalysis
import java.util.concurrent.Executor

/** CameraX's image analysis use case (R8 name) over the public ImageAnalysis; D sets the analyzer. DispatchTask kind 11. */
class F_2(config: C.V_2) {
    val useCase: ImageAnalysis = ImageAnalysis.Builder().build()

    fun D(executor: Executor, analyzer: Any?) {
        if (analyzer is ImageAnalysis.Analyzer) useCase.setAnalyzer(executor, analyzer)
    }
}
