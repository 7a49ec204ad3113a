package app.camera.capture

/** A resource whose memory is handed back once nothing uses it. */
interface RecyclableResource {
    fun recycle()
}
