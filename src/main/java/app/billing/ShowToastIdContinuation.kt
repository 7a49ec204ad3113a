package app.billing

/** Shows the string resource as a long toast (showToastRes). */
fun showToast(resId: Int) = showToastRes(resId)
