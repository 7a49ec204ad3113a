package app.search

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.ActivityCreateBookmarkFolderBinding
import app.ui.binding.DownloadListBinding
import app.ui.binding.PageCounterBinding
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

/** The download list's search row under the names the search watcher uses. */
val DownloadListBinding.searchIcon: AppCompatImageView get() = ivSearch
val DownloadListBinding.clearButton: AppCompatImageView get() = ivDelete

/** The new folder screen's save button (its binding is held as a plain ViewBinding). */
val ViewBinding.confirmButton: Button get() = (this as ActivityCreateBookmarkFolderBinding).btnSave

/** The find-in-page match counter. */
val PageCounterBinding.pageCountText: TextView get() = tvCount

/*
 * Kind 7 of the search watcher is Material's own TextInputLayout text watcher (label state, counter,
 * placeholder), merged in. TextInputLayout runs that watcher itself on its EditText, so these steps
 * leave the work to it; the flags read the layout's public state.
 */
internal val TextInputLayout.f1: Boolean get() = false
internal fun TextInputLayout.s(@Suppress("UNUSED_PARAMETER") animate: Boolean, @Suppress("UNUSED_PARAMETER") force: Boolean) {}
internal val TextInputLayout.C: Boolean get() = isCounterEnabled
internal fun TextInputLayout.n(@Suppress("UNUSED_PARAMETER") length: Int) {}
internal val TextInputLayout.J: Boolean get() = false
internal fun TextInputLayout.t(@Suppress("UNUSED_PARAMETER") length: Int) {}
