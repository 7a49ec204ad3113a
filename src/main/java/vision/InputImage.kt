package vision

/** ML Kit's input image under the name the QR screen imports. */
typealias InputImage = com.google.mlkit.vision.common.InputImage
