/*
 * Reloads the fragment's bookmark list when a launched activity returns Activity.RESULT_OK (-1),
 * passing the fragment's pendingBookmark to repository.loadBookmarks. Any other result code leaves
 * the list untouched.
 */
package app.bookmark

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    private val fragment: BookmarkFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Every value of kind (0, 1 or any other) runs the same check and reload.
        when (kind) {
            0 -> {
                if (result.resultCode == -1) {
                    fragment.repository.loadBookmarks(fragment.pendingBookmark)
                }
            }
            1 -> {
                if (result.resultCode == -1) {
                    fragment.repository.loadBookmarks(fragment.pendingBookmark)
                }
            }
            else -> {
                if (result.resultCode == -1) {
                    fragment.repository.loadBookmarks(fragment.pendingBookmark)
                }
            }
        }
    }
}
