package app.bookmark

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.history.MenuPopupWindow
import app.ui.ConfirmCancelDialog
import app.ui.LifecycleBindingFragment
import app.ui.binding.SearchBarBinding
import androidx.fragment.app.viewModels
import app.bookmark.search.BookmarkSearchViewModel
import app.search.SearchTextWatcher
import app.ui.callback.CallbackDispatcher
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity

/**
 * The bookmarks page of the bookmarks and history screen: the bookmarks and folders of the folder shown
 * ([pendingBookmark], "0" the root), each row's options menu, a selection mode for picking several rows,
 * and the search bar.
 */
class BookmarkFragment : LifecycleBindingFragment<SearchBarBinding>(), BidCallback {

    /** The folder shown; the editor's result reloads it. */
    var pendingBookmark: String? = "0"

    val repository = BookmarkRepository(this)

    val adapter = BookmarkListAdapter(this)

    var optionsPopup: MenuPopupWindow? = null

    /** Opens the bookmark editor; a saved edit reloads the folder (ActivityResultHandler). */
    val bookmarkLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /** Opens the folder picker for the picked rows (the screen's Move); a move reloads the folder. */
    val folderPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    /** Opens the new-folder screen (the screen's add button); a folder made reloads the folder. */
    val folderCreator: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    /** The folders the shown one was opened from, the nearest last: back shows them again (isViewCacheable). */
    private val parentFolders = ArrayList<String?>()

    override var selectionMode: Boolean = false

    /** The search bar's last text, and the search behind it. */
    var lastQuery: String = ""
    val viewModel: BookmarkSearchViewModel by viewModels()

    /** The folder a blank search shows again. */
    val selectedFolderId: String? get() = pendingBookmark

    override fun inflateBinding(inflater: LayoutInflater): SearchBarBinding = SearchBarBinding.inflate(inflater)

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding.recyclerView.adapter = adapter
        binding.etSearch.onFocusChangeListener = SearchFocusListener(this, binding.etSearch)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 8))
        viewModel.results.observe(viewLifecycleOwner) { rows ->
            adapter.submitList(rows.map { TreeItem(it) })
            binding.clEmpty.isVisible = rows.isEmpty()
        }
    }

    override fun onBindingReady() {
        repository.loadBookmarks(pendingBookmark)
    }

    /** Turns the rows' tick boxes on or off (the more buttons show while it is off), with the screen's edit bars. */
    @JvmName("applySelectionMode")
    fun setSelectionMode(on: Boolean) {
        selectionMode = on
        adapter.notifyDataSetChanged()
        (activity as? BookmarkActivity)?.setEditMode(on)
    }

    /** Shows what the folder [id] holds (a folder row's click). */
    fun openFolder(id: String?) {
        parentFolders.add(pendingBookmark)
        showFolder(id)
    }

    /** Shows the folder [id]; the screen keeps its root-only buttons for the root (CallbackDispatcher kind 14). */
    private fun showFolder(id: String?) {
        pendingBookmark = id
        repository.loadBookmarks(id)
        ((activity as BookmarkActivity).currentEditController().onLongPress as CallbackDispatcher).onParentChanged(id ?: "0")
    }

    /** Back in a folder shows the folder it was opened from, and the screen stays. */
    override fun isViewCacheable(): Boolean {
        if (parentFolders.isEmpty()) return false
        showFolder(parentFolders.removeAt(parentFolders.size - 1))
        return true
    }

    fun showEmptyState() {
        binding.clEmpty.isVisible = true
    }

    /** Asks [title] / [message]; [onConfirm] runs when the user confirms. */
    fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        val dialog = ConfirmCancelDialog()
        dialog.setContent(title, message)
        dialog.onConfirm = onConfirm
        dialog.show(childFragmentManager, "bookmark_confirm")
    }
}
