/*
 * Turns a pay-dialog event into an action chosen by caseId: 0 dismisses the fragment, allowing
 * state loss, and any other id starts a purchase; it always returns Unit.
 */
package app.ui.pay

class DialogClickCallback(val fragment: PayDialogFragment, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                fragment.purchase()
            }
            else -> {
                fragment.purchase()
            }
        }
        return Unit
    }
}
