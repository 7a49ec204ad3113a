package app.download.list

import app.locale.LanguageManager
import app.player.ui.ViewStateBinder
import app.search.MiscQuery
import app.settings.LanguageAdapter
import app.settings.LanguageDialogFragment
import app.ui.GestureListener
import app.ui.TouchListener

// The names DownloadActions reads, on the members that hold them.

var GestureListener.onSingleTap: ViewStateBinder?
    get() = singleTapListener
    set(value) { singleTapListener = value }

var GestureListener.onDoubleTap: MiscQuery?
    get() = tapListener
    set(value) { tapListener = value }

val TouchListener.onSingleTap: ViewStateBinder?
    get() = singleTapAction

val TouchListener.onDoubleTap: MiscQuery?
    get() = doubleTapAction

val LanguageDialogFragment.onLanguageSelected: ((Any?) -> Any?)?
    get() = callback

val LanguageDialogFragment.adapterLazy: Lazy<LanguageAdapter>
    get() = adapter

/** The rows LanguageAdapter shows, in languageTable order. */
val LanguageAdapter.items: List<Any?>
    get() = LanguageManager.languageTable.values.toList()

/** The playlist sheet's list adapter. */
val app.player.PlaylistSheetFragment.adapter: app.player.TrackDurationAdapter
    get() = trackAdapter

/** The playing video's title (a download's display name, a local file's path), as rows match it. */
val app.player.PlaylistSheetFragment.currentTitle: String
    get() = searchText
