package A

import androidx.camera.core.Preview

/** The camera preview use case: DispatchTask kind 1 runs its step n; kind 11 builds it from its config and sets its surface provider (C). */
class f0_2 {
    val useCase: Preview = Preview.Builder().build()

    constructor()

    constructor(config: C.n0) : this()

    fun n() {
    }

    fun C(surfaceProvider: Preview.SurfaceProvider?) {
        useCase.surfaceProvider = surfaceProvider
    }
}
