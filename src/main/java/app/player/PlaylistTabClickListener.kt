package app.player

import android.view.View

/** The playlist sheet's tabs: kind 0 shows the playlists, kind 1 the folders. */
class PlaylistTabClickListener(private val sheet: PlaylistSheetFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.selectedTab = if (kind == 0) PlaylistSheetFragment.TAB_PLAYLIST else "TAB_FOLDER"
        sheet.updateTabState()
    }
}
