package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Builds the system share sheet for one uri or several, with a MIME type and a chooser title. */
class RequestBuilder(private val activity: Activity) {
    var uri: Uri? = null
    var uris: List<Uri>? = null
    var type: String? = null
    var chooserTitle: CharSequence? = null

    fun send() {
        val many = uris
        val intent = if (many != null) {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(many))
        } else {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)
        }
        intent.type = type
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
