/*
 * Screen for entering a new folder name. The layout's required views are checked, the title text
 * is set, and the name field is focused and given a text watcher. The back and save controls get
 * click listeners. Each time the window gains focus, a keyboard runnable is posted to the name
 * field with a 100 ms delay.
 */
package com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark

import android.view.View
import androidx.viewbinding.ViewBindings
import app.search.SearchTextWatcher
import app.view.click as setClickListener
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityCreateBookmarkFolderBinding
import app.ui.BaseActivity
import y4.KeyboardShowRunnable
import app.bookmark.CreateFolderClickListener

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

class CreateBookmarkFolderActivity : BaseActivity<ViewBinding>() {

    /**
     * Checks eight children but keeps only four in the binding plus the root; id names the view
     * that was missing.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558431, null, false)
        var id = 2131362484
        // Each required child is looked up in turn; the first missing one is reported below.
        run {
            val btnSave = ViewBindings.findChildViewById<View>(view, 2131362484) as Button? ?: return@run
            id = 2131362550
            ViewBindings.findChildViewById<View>(view, 2131362550) as ConstraintLayout? ?: return@run
            id = 2131362722
            val edtName = ViewBindings.findChildViewById<View>(view, 2131362722) as EditText? ?: return@run
            id = 2131363239
            val ivTitleBack = ViewBindings.findChildViewById<View>(view, 2131363239) as AppCompatImageView? ?: return@run
            val root = view as ConstraintLayout
            id = 2131364113
            ViewBindings.findChildViewById<View>(view, 2131364113) as TextView? ?: return@run
            id = 2131364159
            ViewBindings.findChildViewById<View>(view, 2131364159) as TextView? ?: return@run
            id = 2131364222
            val tvTitle = ViewBindings.findChildViewById<View>(view, 2131364222) as TextView? ?: return@run
            id = 2131364256
            ViewBindings.findChildViewById<View>(view, 2131364256) as AppCompatTextView? ?: return@run
            return ActivityCreateBookmarkFolderBinding(root, btnSave, edtName, ivTitleBack, tvTitle)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onAfterCreate() {
        (binding as ActivityCreateBookmarkFolderBinding).ivTitleBack.setClickListener(CreateFolderClickListener(this, 0))
        (binding as ActivityCreateBookmarkFolderBinding).btnSave.setClickListener(CreateFolderClickListener(this, 1))
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        (binding as ActivityCreateBookmarkFolderBinding).tvTitle.setText(2131887369)
        val edtName = (binding as ActivityCreateBookmarkFolderBinding).edtName
        // Focus is requested here, but the keyboard runnable is only posted later from
        // onWindowFocusChanged, once the window has focus.
        edtName.requestFocus()
        edtName.addTextChangedListener(SearchTextWatcher(this, 9))
    }

    /**
     * Fires on every focus gain, including a return from another window, so the runnable may be
     * posted more than once. postDelayed queues it on the view to run 100 ms later.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            (binding as ActivityCreateBookmarkFolderBinding).edtName.postDelayed(KeyboardShowRunnable(this, 2), 100L)
        }
    }
}
