package common

import androidx.fragment.app.DialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The shorts pager's step after an interstitial was asked for with a loading dialog: runs the
 * pending action, then closes the dialog held in [dialogRef] (as LaunchHelper.runWithProgress does).
 */
class ItemRecommendBinding(
    private val dialogRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val action: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        action()
        (dialogRef.element as? DialogFragment)?.dismissAllowingStateLoss()
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
