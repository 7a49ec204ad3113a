/*
 * Toggles ivStart's selected state on each click, whatever kind is. CreateActivityClickListener
 * reads that state when saving to decide whether to add a navigation item.
 */
package app.bookmark

import android.view.View
import app.ui.binding.ActivityBookmarkCreateBinding

class SelectionClickListener(
    private val binding: ActivityBookmarkCreateBinding,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                binding.ivStart.isSelected = !binding.ivStart.isSelected
            }

            else -> {
                binding.ivStart.isSelected = !binding.ivStart.isSelected
            }
        }
    }
}
