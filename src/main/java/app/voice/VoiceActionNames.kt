package app.voice

import android.view.View
import android.widget.EditText
import app.adapters.FileDao
import app.adapters.LocalMedia
import app.ui.binding.DialogRenameBinding
import app.ui.binding.VideoPlayerBinding
import media.MediaType

/* The local_media row's columns, set the way the row reader sets them. */
fun LocalMedia.setId(value: Long) { id = value }
fun LocalMedia.setMediaId(value: Long?) { mediaIdValue = value }
fun LocalMedia.setDisplayName(value: String?) { displayName = value ?: "" }
fun LocalMedia.setDateModifiedInSeconds(value: Long) { modifiedAt = value }
fun LocalMedia.setData(value: String?) { dataPath = value ?: "" }
fun LocalMedia.setSize(value: Long) { sizeBytes = value }
fun LocalMedia.setExt(value: String?) { extension = value ?: "" }
fun LocalMedia.setCategory(value: MediaType) { category = value }
fun LocalMedia.setPlayed(value: Long) { playedAt = value }
fun LocalMedia.setLastPlay(value: Long) { lastPlay = value }

/** A category stored by name. */
fun FileDao.Companion.categoryFromName(value: String): MediaType = FileDao.parseCategory(value)

/** The rename dialog's text field. */
val DialogRenameBinding.inputField: EditText get() = etEdit

/** The short video row's cover, laid over the player while it is not showing. */
val VideoPlayerBinding.mask: View get() = cover

/** The download sheet's play button opens the downloaded file. */
val app.player.Navigator.instance: app.player.Navigator get() = this

fun app.player.Navigator.open(context: android.content.Context, path: String) = openFile(context, path)
