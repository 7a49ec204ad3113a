package common

import app.billing.showToast

/** Shows the string resId as a short toast. */
fun toastByStringId(resId: Int) = showToast(resId)
