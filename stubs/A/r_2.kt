package A

import androidx.camera.core.CameraSelector

/** CameraX's camera selector built from its filter set (R8 name); selector is the public one. DispatchTask kind 11. */
class r_2(filters: LinkedHashSet<*>) {
    val selector: CameraSelector = CameraSelector.Builder().apply {
        for (f in filters) if (f is C.b0_2) requireLensFacing(f.a)
    }.build()
}
