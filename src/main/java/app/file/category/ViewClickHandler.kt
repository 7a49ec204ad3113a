package app.file.category

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.billing.AppHelper

/** The storage page's all-files-access prompt: asks for the access, and reloads the page once it is given. */
class ViewClickHandler(private val fragment: StorageFragment, private val holder: FileViewHolder2) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = fragment.activity as? AppCompatActivity ?: return
        AppHelper.requestStoragePermission(activity, { fragment.getViewModel().load(true) }, {})
    }
}
