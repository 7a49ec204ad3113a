/*
 * Click listener for DeeplinkDialog that can be passed wherever a (View) -> Unit is expected. It
 * keeps an index, but every branch, the else included, calls owner.onActionClicked(), so any index
 * and any clicked view lead to the same action.
 */
package app.settings

import android.view.View

class ClickHandler2(private val owner: DeeplinkDialog, private val index: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> {
                owner.onActionClicked()
            }
            1 -> {
                owner.onActionClicked()
            }
            2 -> {
                owner.onActionClicked()
            }
            3 -> {
                owner.onActionClicked()
            }
            4 -> {
                owner.onActionClicked()
            }
            5 -> {
                owner.onActionClicked()
            }
            6 -> {
                owner.onActionClicked()
            }
            7 -> {
                owner.onActionClicked()
            }
            else -> owner.onActionClicked()
        }
    }

}
