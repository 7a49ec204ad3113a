package app.util

import android.content.Context
import app.billing.AppHelper

/** Adds the launcher's dynamic shortcuts once (AppHelper.addDynamicShortcuts). */
fun addDynamicShortcuts(context: Context?) = AppHelper.addDynamicShortcuts(context)
