package app.browser.menu

import android.view.View

/** A click on the page menu's item number index: the menu closes and the index goes to the menu's callback. */
class MenuClickListener(val fragment: BrowserMenuFragment, val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dismissAllowingStateLoss()
        fragment.callback?.invoke(index)
    }
}
