package app.billing

import androidx.fragment.app.FragmentManager
import app.ui.BindingDialogFragment
import app.ui.pay.PayDialogFragment

/** The dialog a purchase's success shows over the pay sheet: the pay sheet holds none. */
val PayDialogFragment.successDialog: BindingDialogFragment<*>?
    get() = null

fun BindingDialogFragment<*>.show(manager: FragmentManager) = showSafely(manager)
