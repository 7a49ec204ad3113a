package camera

/** A camera's device quirks, looked up by class. */
typealias QuirkRegistry = androidx.camera.core.impl.Quirks
