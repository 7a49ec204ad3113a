package app.player

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import app.media.ApkCategory
import app.media.ImageCategory
import app.media.MediaItem
import app.media.VideoCategory
import com.peldevo.web.smart.browser.file.PhotoOpenActivity
import com.peldevo.web.smart.browser.file.RequestInstallPermissionObserver
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import java.io.File
import media.MediaType

/** Opens a local file: videos in VideoOpenActivity, images in PhotoOpenActivity, anything else in another app. */
object Navigator {
    /** MIME types by MediaType ordinal (VIDEO, AUDIO, IMG, DOC, APK), for "open as". */
    @JvmField
    val mimeTypes = arrayOf("video/*", "audio/*", "image/*", "text/*", "application/vnd.android.package-archive")

    @JvmStatic
    fun openFile(context: Context, path: String) {
        val file = File(path)
        val extension = file.extension.lowercase()
        val item = MediaItem.fromType(MediaType.of(extension, false)).also {
            it.name = file.name
            it.path = path
            it.extension = extension
            it.size = file.length()
        }
        when {
            VideoCategory.extensions.contains(extension) -> start(
                context,
                Intent(context, VideoOpenActivity::class.java).putExtra("data", item).putExtra("path", path)
            )
            ImageCategory.extensions.contains(extension) -> {
                PhotoOpenActivity.imagePaths = arrayListOf(path)
                start(context, Intent(context, PhotoOpenActivity::class.java).putExtra("data", item))
            }
            ApkCategory.extensions.contains(extension) -> installApk(context, path)
            else -> openFile(context, android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*", file)
        }
    }

    /** Hands the file to another app that views the given MIME type. */
    @JvmStatic
    fun openFile(context: Context, mimeType: String, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(intent, null))
    }

    /** Opens a file from outside an activity (the download notification). */
    @JvmStatic
    fun navigateToFile(context: Context, path: String) {
        openFile(context, path)
    }

    /**
     * Without the permission to install packages, the settings page asks for it, and the install starts when
     * the user comes back to this activity with the permission given.
     */
    private fun installApk(context: Context, path: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(RequestInstallPermissionObserver(context, path))
            }
            start(
                context,
                Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, android.net.Uri.parse("package:" + context.packageName))
            )
            return
        }
        openFile(context, mimeTypes[MediaType.APK.ordinal], File(path))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
