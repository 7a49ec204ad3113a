package app.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.FeedbackRequest
import app.api.FileUploadRequest
import app.download.list.SwitchLambda
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/** The feedback screen's model: the text ([primary]) and e-mail ([secondary]) it sends. */
class UiStateHolder : ViewModel() {
    val primary = MutableLiveData<String>()
    val secondary = MutableLiveData<String>()

    /**
     * Uploads the pictures (a picture that fails to upload is left out), then sends the feedback
     * to /clientUser/adviceSubmit; [callback] gets whether the server took it.
     */
    fun submit(context: Context, content: String, email: String, pictures: List<Uri>, callback: BooleanCallback) {
        primary.value = content
        secondary.value = email
        viewModelScope.launch {
            val paths = pictures.mapNotNull { uploadPicture(context, it) }
            ApiClient.service().submitAdvice(FeedbackRequest(content, email, paths.toTypedArray()))
                .flowOn(Dispatchers.IO)
                .catch { callback(false) }
                .collect(SwitchLambda(1, callback, this@UiStateHolder))
        }
    }

    /** Stores a picture through the server's upload token; its path there, or null. */
    private suspend fun uploadPicture(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        try {
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val hash = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
            val credentials = ApiClient.service().createGcsToken(FileUploadRequest(1, hash, uri.lastPathSegment ?: hash)).first().data
                ?: return@withContext null
            if (credentials.exist != 1) {
                val response = ApiClient.service()
                    .uploadFile(credentials.host + credentials.filePath, "Bearer " + credentials.token, bytes.toRequestBody())
                    .execute()
                if (!response.isSuccessful) return@withContext null
            }
            credentials.filePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
