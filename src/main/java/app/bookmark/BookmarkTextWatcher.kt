package app.bookmark

import android.text.Editable
import android.text.TextWatcher
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.BookmarkCreateActivity

/** The bookmark form's name (kind 0) and URL (kind 1) fields: every change re-checks the save button. */
class BookmarkTextWatcher(val activity: BookmarkCreateActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButton()
    }
}
