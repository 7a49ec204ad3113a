/*
 * Shows a form for a bookmark or folder item passed as JSON under KEY_BOOKMARK. The item is parsed
 * with Gson and its name and URL are put into the fields. Folders get a reduced form: the URL row
 * is hidden, the folder picker is disabled and a name filter is applied. Click listeners, text
 * watchers and a result launcher for the folder picker are wired up whether or not an item was
 * parsed. updateSaveButton keeps the save button enabled only while the visible required fields
 * hold text.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark

import android.view.View
import androidx.viewbinding.ViewBindings
import app.view.click as setClickListener
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityBookmarkCreateBinding
import app.adapters.WebHistoryItem
import np.NPFog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat
import app.ui.BaseActivity
import com.google.gson.Gson
import app.location.CallbackWrapper
import app.bookmark.BookmarkTextWatcher
import app.bookmark.BookmarkType
import app.bookmark.CreateActivityClickListener
import app.bookmark.FolderNameFilter
import app.bookmark.loadFolderName
import app.bookmark.SelectionClickListener

import android.os.Bundle
import android.text.InputFilter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class BookmarkCreateActivity : BaseActivity<ViewBinding>() {

    /**
     * Registered in onAfterCreate with CallbackWrapper as the result callback; null until then.
     */
    var folderLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Parsed from the intent extra. It stays null when the extra is absent, since Gson returns
     * null for a null string, and the form then starts empty.
     */
    var bookmark: WebHistoryItem? = null

    /**
     * Same lookup pattern as the other screens: children the binding does not keep are still
     * checked, and id names the view being looked for whenever the exception is thrown.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558429, null, false)
        var id = 2131362484
        // Each required child is looked up in turn; the first missing one is reported below.
        run {
            val btnSave = ViewBindings.findChildViewById<View>(view, 2131362484) as Button? ?: return@run
            id = 2131362722
            val edtName = ViewBindings.findChildViewById<View>(view, 2131362722) as EditText? ?: return@run
            id = 2131362724
            val edtUrl = ViewBindings.findChildViewById<View>(view, 2131362724) as EditText? ?: return@run
            id = 2131363112
            val ivArrow = ViewBindings.findChildViewById<View>(view, 2131363112) as AppCompatImageView? ?: return@run
            id = 2131363229
            val ivStart = ViewBindings.findChildViewById<View>(view, 2131363229) as AppCompatImageView? ?: return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, 2131363239) as AppCompatImageView? ?: return@run
            id = 2131363282
            val llAddNavigation = ViewBindings.findChildViewById<View>(view, 2131363282) as LinearLayout? ?: return@run
            id = 2131363309
            val llFolder = ViewBindings.findChildViewById<View>(view, 2131363309) as LinearLayout? ?: return@run
            val root = view as ConstraintLayout
            id = 2131364060
            ViewBindings.findChildViewById<View>(view, 2131364060) as TextView? ?: return@run
            id = 2131364117
            val tvAddHint = ViewBindings.findChildViewById<View>(view, 2131364117) as TextView? ?: return@run
            id = 2131364159
            ViewBindings.findChildViewById<View>(view, 2131364159) as TextView? ?: return@run
            id = 2131364222
            val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364222) as TextView? ?: return@run
            id = 2131364256
            val tvHeader = ViewBindings.findChildViewById<View>(view, 2131364256) as AppCompatTextView? ?: return@run
            id = 2131364271
            val tvUrl = ViewBindings.findChildViewById<View>(view, 2131364271) as TextView? ?: return@run
            return ActivityBookmarkCreateBinding(
                root, btnSave, edtName, edtUrl, ivArrow, ivStart, ivTitleBack,
                llAddNavigation, llFolder, tvAddHint, tvTitle, tvHeader, tvUrl
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) { }

    override fun onAfterCreate() {
        folderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackWrapper(this))

        val json = intent.getStringExtra(KEY_BOOKMARK)
        bookmark = Gson().fromJson(json, WebHistoryItem::class.java)

        bookmark?.let { item ->
            val views = binding as ActivityBookmarkCreateBinding
            views.edtName.setText(item.name)
            views.edtUrl.setText(item.url)

            // Every branch below keys off this flag; a folder only has its name edited.
            val isFolder = (item.type == BookmarkType.FOLDER)

            // Show or hide Url field
            val fieldViews = binding as ActivityBookmarkCreateBinding
            // Hiding edtUrl also makes updateSaveButton ignore an empty URL for folders.
            fieldViews.tvUrl.isVisible = !isFolder
            fieldViews.edtUrl.isVisible = !isFolder
            fieldViews.ivArrow.isVisible = !isFolder

            // Enable or disable folder picker
            fieldViews.llFolder.isEnabled = !isFolder

            // Folder text color
            val folderColor = ContextCompat.getColor(this, if (isFolder) 2131100526 else 2131100519)
            fieldViews.tvTitle.setTextColor(folderColor)

            // Header text
            val headerText = getString(if (isFolder) 2131887088 else NPFog.d(2103060560))
            fieldViews.tvHeader.text = headerText

            // Folder names get an input filter
            if (isFolder) {
                // Applied only to folders. The assignment replaces any filters the EditText
                // already had.
                val filter = FolderNameFilter()
                fieldViews.edtName.filters = arrayOf<InputFilter>(filter)
            }

            // Runs on the IO dispatcher and is cancelled with the activity's lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) { loadFolderName(item, this@BookmarkCreateActivity) }

            // Same test as isFolder, so folders lose the add-navigation row.
            val hideAddNavigation = item.type == BookmarkType.FOLDER
            val navigationViews = binding as ActivityBookmarkCreateBinding
            // Whatever the type, the hint is hidden and the start icon begins enabled and
            // unselected.
            navigationViews.tvAddHint.isVisible = false
            navigationViews.llAddNavigation.isVisible = !hideAddNavigation
            navigationViews.llAddNavigation.isEnabled = true
            navigationViews.ivStart.isEnabled = true
            navigationViews.ivStart.isSelected = false
        }

        // Listeners are attached even when no item was parsed.
        val views = binding as ActivityBookmarkCreateBinding

        // Back button
        views.ivTitleBack.setClickListener(CreateActivityClickListener(this, 0))

        // Text changed watchers
        views.edtName.addTextChangedListener(BookmarkTextWatcher(this, 0))
        views.edtUrl.addTextChangedListener(BookmarkTextWatcher(this, 1))

        // Location change button
        views.llFolder.setClickListener(CreateActivityClickListener(this, 1))

        // This listener receives the binding rather than the activity.
        views.ivStart.setClickListener(SelectionClickListener(views, 0))

        views.llAddNavigation.setClickListener(SelectionClickListener(views, 1))

        // Save button
        views.btnSave.setClickListener(CreateActivityClickListener(this, 2))
    }

    /**
     * Enables save when the name has non-whitespace text and the URL is either non-blank or
     * hidden. For example, name "News" with an empty visible URL gives urlShown = true and
     * disables the button. The same name on a folder, whose URL field is hidden, enables it.
     */
    fun updateSaveButton() = with(binding as ActivityBookmarkCreateBinding) {
        val nameEmpty = edtName.text.toString().trim().isBlank()
        val urlEmpty = edtUrl.text.toString().trim().isBlank()
        val urlShown = urlEmpty && edtUrl.isVisible

        val shouldEnable = !nameEmpty && !urlShown

        btnSave.isEnabled = shouldEnable
    }

    companion object {
        /**
         * Private, so the extra's key is only named inside this class.
         */
        private const val KEY_BOOKMARK = "KEY_BOOKMARK"
    }
}
