package app.adapters

import app.callbacks.SetDefaultBrowserActivity
import kotlin.jvm.internal.Ref

/**
 * Two roles, picked by kind. Kind 8: what runs when the new user's interstitial closes (primary:
 * the default-browser screen, secondary: its flag that main was opened); main opens once. Kind 12:
 * the MBridge native ad's image loads (primary: its handlers, secondary: its campaigns), read by
 * ImageLoadCallback.
 */
class CompositeAdapter(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 8) {
            val opened = secondary as Ref.BooleanRef
            if (!opened.element) {
                opened.element = true
                (primary as SetDefaultBrowserActivity).openMainActivity()
            }
        }
    }
}
