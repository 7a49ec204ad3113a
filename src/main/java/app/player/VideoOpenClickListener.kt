/*
 * Dispatches the video player screen's click actions by the action code fixed at construction; the
 * clicked argument is ignored. Code 0 loads the media list for the intent's KEY_TAG on the IO
 * dispatcher, and 1 flips orientation. Codes 2 to 4 go back, toggle mute and show video info. Code
 * 5 opens the playlist sheet or asks for storage access, and 6 shares the current video file. Any
 * other code hides the ad. Mute depends on state kept on the activity: isMuted says which way to
 * toggle, and savedVolume carries the level from the mute branch to the unmute branch.
 */
package app.player

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.billing.AppHelper
import app.billing.ScreenUtils
import app.media.ApkCategory
import app.media.ArchiveCategory
import app.media.AudioCategory
import app.media.DocumentCategory
import app.media.ImageCategory
import app.media.VideoCategory
import app.share.RequestBuilder
import app.ui.binding.ActivityVideoOpenBinding
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.file.GesturePlayerView
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import ads.LazyInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class VideoOpenClickListener(val activity: VideoOpenActivity, val action: Int) :
    (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (action) {
            0 -> {
                val viewModel = activity.viewModel
                // getStringExtra gives null when the intent lacks KEY_TAG; that null is passed on
                // to loadMediaList unchanged.
                val tag = activity.intent.getStringExtra("KEY_TAG")
                val onLoaded = VideoOpenCallback(activity, 2)
                // The list load runs off the main thread, and VideoOpenCallback(activity, 2) is
                // handed to it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadMediaList(tag, onLoaded)
                }
            }
            1 -> {
                // Any orientation other than portrait, including unspecified or sensor modes,
                // switches to portrait; only portrait switches to landscape.
                activity.requestedOrientation =
                    if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {

                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
            }
            2 -> {
                activity.onBackPressed()
            }
            3 -> {
                // Muted: restore the level saved by the mute branch below.
                if (activity.isMuted) {
                    val volumeController = activity.volumeController
                    val volume = activity.savedVolume
                    // Only FLAG_REMOVE_SOUND_AND_VIBRATE is passed and FLAG_SHOW_UI is not, so no
                    // system volume panel appears.
                    volumeController.audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                    // Keeps the gesture view's volume display in step with the stream; this
                    // assumes the listener's target is a GesturePlayerView.
                    volumeController.volumeListener?.let { listener ->
                        GesturePlayerView.updateVolume(listener.target as GesturePlayerView, volume)
                    }
                    (activity.binding as ActivityVideoOpenBinding).ivMute.setImageResource(R.drawable.ic_volume)

                } else {
                    // remember the current volume so that unmuting restores it
                    activity.savedVolume =
                        activity.volumeController.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val volumeController = activity.volumeController
                    volumeController.audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        0,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    )
                    volumeController.volumeListener?.let { listener ->
                        GesturePlayerView.updateVolume(listener.target as GesturePlayerView, 0)
                    }
                    (activity.binding as ActivityVideoOpenBinding).ivMute.setImageResource(R.drawable.ic_volume_mute)
                }
                // Flipped after either branch, so isMuted always matches the volume just applied.
                activity.isMuted = !activity.isMuted
            }
            4 -> {
                // videoItem is read on ScreenUtils.scope and the info is shown on Main;
                // runCatching swallows a failure in either step, so nothing is shown then.
                ScreenUtils.scope.launch {
                    runCatching {
                        val item = activity.videoItem
                        withContext(Dispatchers.Main) {
                            activity.showVideoInfo(item)
                        }
                    }
                }
            }
            5 -> {
                if (AppHelper.hasAllFilesAccess()) {
                    activity.showPlaylistSheet()
                } else {
                    // Without all-files access, a new listener with action 0 is passed to the
                    // permission request instead of opening the sheet.
                    AppHelper.requestStoragePermission(
                        activity,
                        VideoOpenClickListener(activity, 0),
                        { LazyInitializer(13).invoke() }
                    )
                }
            }
            6 -> {
                val videoPath = activity.videoPath
                // The event is logged before any path check, so a share that returns early is
                // still counted.
                Analytics.logEvent("Kib_Player_page_share")

                // The share logic works on a list of paths; here the list holds just the current
                // video path.
                val filePaths = listOf(videoPath)
                if (filePaths.isNotEmpty()) {
                    val contentUris = ArrayList<Uri>()

                    // the MIME type is taken from the extension of the first path
                    var extension = ""
                    val filePath = filePaths[0]
                    if (!filePath.isNullOrBlank()) {
                        val dotIndex = filePath.lastIndexOf('.')
                        val slashIndex = filePath.lastIndexOf(File.separator)
                        if (dotIndex != -1 && slashIndex < dotIndex) {
                            extension = filePath.substring(dotIndex + 1)
                        }
                    }

                    val mimeType = if (TextUtils.isEmpty(extension)) {
                        "*/*"
                    } else {
                        // Categories are tried in this order with endsWith, so the first category
                        // with a matching entry decides the type.
                        when {
                            ImageCategory.extensions.any { it.endsWith(extension) } -> "image/*"

                            VideoCategory.extensions.any { it.endsWith(extension) } -> "video/*"

                            AudioCategory.extensions.any { it.endsWith(extension) } -> "audio/*"

                            ApkCategory.extensions.any { it.endsWith(extension) } -> "application/vnd.android.package-archive"

                            AppHelper.textFileExtensions.any { it.endsWith(extension) } -> "text/plain"

                            // Documents and archives ask AppHelper for an exact type and use the
                            // fallback shown only when it returns null.
                            DocumentCategory.extensions.any { it.endsWith(extension) } -> {
                                AppHelper.getMimeType(extension) ?: "text/plain"
                            }

                            ArchiveCategory.extensions.any { it.endsWith(extension) } -> {
                                AppHelper.getMimeType(extension) ?: "*/*"
                            }

                            else -> "*/*"
                        }
                    }

                    for (path in filePaths) {
                        // an empty path cancels the whole share
                        if (TextUtils.isEmpty(path)) {
                            return
                        }
                        val file = File(path)
                        val uri = try {
                            FileProvider.getUriForFile(
                                activity,
                                activity.packageName + ".fileprovider",
                                file
                            )
                        } catch (e: Throwable) {
                            try {
                                e.printStackTrace()
                                Uri.fromFile(file)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                null
                            }
                        }
                        if (uri != null) {
                            contentUris.add(uri)
                        }
                    }

                    // If no URI could be built, nothing is shared and nothing is reported.
                    if (contentUris.isNotEmpty()) {
                        val shareBuilder = RequestBuilder(activity)

                        if (contentUris.size == 1) {
                            val singleMimeType = if ("text/plain" == mimeType) "*/*" else mimeType
                            shareBuilder.uri = contentUris[0]
                            shareBuilder.type = singleMimeType
                        } else {
                            val isMedia =
                                listOf("image/*", "video/*", "audio/*").contains(mimeType)
                            if (isMedia) {
                                shareBuilder.uris = contentUris
                                shareBuilder.type = mimeType
                            } else {
                                shareBuilder.uris = contentUris
                                shareBuilder.type = "*/*"
                            }
                        }
                        shareBuilder.chooserTitle = null
                        shareBuilder.send()
                    }
                }
            }
            else -> {
                // Every code outside 0 to 6, including negative ones, lands here.
                activity.hideAd()
            }
        }
    }
}
