package surfaces

/** Takes the surface a processing node was handed. */
fun interface SurfaceSink {
    fun onSurfaceProvided(surface: ProvidedSurface)
}
