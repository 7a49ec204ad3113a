package app.ui.binding

/** The playlist sheet's binding, under the name ActionRunner reads its list by. */
typealias PlaylistBinding = SheetPlaylistBinding
