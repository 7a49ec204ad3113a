package menu

/** A cascading menu popup's state that its runnables set: whether it is closing a level right now. */
open class MenuPopup {
    @JvmField
    var closing: Boolean = false
}
