package scan.result

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.crash.ErrorReporter
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import r9.c_2
import vision.InputImage

/**
 * The gallery pick of the QR screen: the picked image is scanned for codes, and the codes found go to the
 * screen's result handler (FocusActionHandler's list kind). No pick, or an image that cannot be read, does
 * nothing.
 */
class PermissionResultCallback(val activity: FocusActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        if (result == null) return
        try {
            val image = InputImage.fromFilePath(activity, result)
            val scanner = BarcodeScanning.getClient()
            scanner.process(image)
                .addOnSuccessListener { codes -> FocusActionHandler(activity, 4).invoke(codes.map { c_2(it) }) }
                .addOnCompleteListener { scanner.close() }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
