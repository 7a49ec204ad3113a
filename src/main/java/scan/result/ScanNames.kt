package scan.result

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import camera.CameraController
import com.google.mlkit.vision.barcode.common.Barcode
import r9.a_2

/** ActivityResultLauncher.launch under R8's name (the QR screen's gallery pick). */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)

/**
 * The camera's torch under the internal names the QR result handler reads: v the camera, J and I its
 * torch state and control, b.g() the torch state and c(on) the switch.
 */
val CameraController.v: CameraController get() = this
val CameraController.J: CameraController? get() = this
val CameraController.I: CameraController? get() = this
val CameraController.b: CameraController get() = this
fun CameraController.g(): LiveData<Int> = cameraInfo.torchState
fun CameraController.c(on: Boolean) {
    cameraControl.enableTorch(on)
}

/** A contact's phone numbers, as the handler reads them (n). */
val Barcode.ContactInfo.n: ArrayList<a_2> get() = ArrayList(phones.map { a_2(it.number) })

/** An e-mail's address (a). */
val Barcode.Email.a: String? get() = address

/** A Wi-Fi network's encryption type (u), name (v) and password (w). */
val Barcode.WiFi.u: Int get() = encryptionType
val Barcode.WiFi.v: String? get() = ssid
val Barcode.WiFi.w: String? get() = password
