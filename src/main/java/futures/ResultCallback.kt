package futures

/** A future's success or failure: CameraX's FutureCallback. */
typealias ResultCallback = androidx.camera.core.impl.utils.futures.FutureCallback<Any?>
