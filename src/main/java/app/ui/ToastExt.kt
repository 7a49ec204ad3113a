package app.ui

import android.content.Context
import common.ToastUtils

/** Shows the string [resId] as a short toast. */
fun Context.showToast(resId: Int) = ToastUtils.show(this, resId)
