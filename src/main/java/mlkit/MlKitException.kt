package mlkit

/** ML Kit's exception under the name the QR screen imports. */
typealias MlKitException = com.google.mlkit.common.MlKitException
