package app.ui.pay

import android.os.Handler
import android.os.Looper

/**
 * A BillingManager listener: target is the VipActivity (kind 0) or the PayDialogFragment (any
 * other kind). onBack runs when the store's prices have been filled in, and redraws the plans.
 */
class BillingCallback(val target: Any, val kind: Int) {
    fun onBack() {
        Handler(Looper.getMainLooper()).post { VipTaskRunner(target, kind).run() }
    }
}
