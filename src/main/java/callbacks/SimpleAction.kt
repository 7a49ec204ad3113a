package callbacks

/**
 * The web tab's download button callbacks that do nothing more: the notice's confirm (kind 6,
 * the notice closes itself) and a refused storage request (kind 7).
 */
class SimpleAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
