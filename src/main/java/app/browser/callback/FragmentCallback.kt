package app.browser.callback

/**
 * A fragment's callbacks by kind; 29 is the web page's menu sheet: it gets the index of the chosen item.
 * No handler for the menu's items exists in the tree yet, so the choice is not acted on.
 */
class FragmentCallback(val target: Any?, val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
