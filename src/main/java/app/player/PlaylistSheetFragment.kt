/*
 * Shows either playlists or folders in one TrackDurationAdapter inside a bottom sheet, with two
 * tab views to switch between them. The host fills tab, videoPath, playList, fileList and
 * listener, which are plain aliases that read and write the backing fields. initViews opens the
 * sheet fully expanded, wires the RecyclerView and tab clicks, and then calls updateTabState.
 * updateTabState therefore shows whatever values were set before initViews on the first display.
 * Each updateTabState call picks the list by selectedTab, marks the matching tab, submits that
 * list and hands an ActionRunner to the submit as its completion lambda.
 */
package app.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppUtils.Companion.dpToPx
import app.ext.setOnClick
import app.download.list.ActionRunner
import app.settings.CallbackWrapper
import app.ui.BottomSheetBindingFragment
import app.ui.binding.SheetPlaylistBinding
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import com.peldevo.web.smart.browser.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PlaylistSheetFragment : BottomSheetBindingFragment<SheetPlaylistBinding>() {

    var playerSheet: CallbackWrapper? = null
    /**
     * Only the exact TAB_PLAYLIST value selects playlists; any other string shows the folder list.
     */
    var selectedTab = TAB_PLAYLIST
    var searchText: String = ""

    val trackAdapter = TrackDurationAdapter(this)
    var playlists: List<Playlist> = emptyList()
    var folders: List<Folder> = emptyList()

    /**
     * Converted from 66 dp once, when the fragment instance is created.
     */
    val SHEET_PEEK_HEIGHT = dpToPx(66f)

    val sheetPeekHeight get() = SHEET_PEEK_HEIGHT

    /** The names the video screen sets the sheet up by: tab, playing path, both lists and the row callback. */
    var tab: String
        get() = selectedTab
        set(value) { selectedTab = value }
    var videoPath: String
        get() = searchText
        set(value) { searchText = value }
    var playList: List<Playlist>
        get() = playlists
        set(value) { playlists = value }
    var fileList: List<Folder>
        get() = folders
        set(value) { folders = value }
    var listener: CallbackWrapper?
        get() = playerSheet
        set(value) { playerSheet = value }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SheetPlaylistBinding.inflate(layoutInflater)

    override fun onBindingReady() {

    }

    override fun initViews() {
        (dialog as? SheetDialog)?.behavior?.apply {
            // A zero peek height with skipCollapsed means the sheet opens expanded and, when
            // dragged down, hides instead of resting at a collapsed height.
            peekHeight = 0
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.btnClose.isEnabled = false

        val layoutManager = LinearLayoutManager(requireContext())
        binding.rvPlaylist.layoutManager = layoutManager
        binding.rvPlaylist.adapter = trackAdapter
        // With no item animator, replacing the whole list on a tab switch redraws rows without
        // change animations.
        binding.rvPlaylist.itemAnimator = null

        binding.tvPlaylist.setOnClick(PlaylistTabClickListener(this, 0))

        binding.tvFolder.setOnClick(PlaylistTabClickListener(this, 1))
        // Draws the initial tab and list from selectedTab, so tab and both lists must be set
        // before initViews runs.
        updateTabState()
    }

    fun updateTabState() {
        // A new ActionRunner is made on every call and is shared by whichever of the two
        // submitList branches runs.
        val callback = ActionRunner(this, 19)
        if (selectedTab == TAB_PLAYLIST) {
            binding.tvPlaylist.setBackgroundResource(R.drawable.bg_selected_tab)
            binding.tvFolder.background = null

            // The playlist entries replace whatever the adapter held before, for example the
            // folder list after a switch back.
            trackAdapter.submitList(playlists) {
                callback.invoke()
            }
        } else {
            binding.tvPlaylist.background = null
            binding.tvFolder.setBackgroundResource(R.drawable.bg_selected_tab)

            trackAdapter.submitList(folders) {
                callback.invoke()
            }
        }
        (dialog as? SheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        const val TAB_PLAYLIST = "TAB_PLAYLIST"
    }

}
