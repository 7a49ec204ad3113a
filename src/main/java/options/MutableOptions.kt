package options

/** CameraX's mutable options bundle, under the name the capture helper uses. */
typealias MutableOptions = androidx.camera.core.impl.MutableOptionsBundle
