package surface

/** The output a surface processor produced. */
open class SurfaceResult
