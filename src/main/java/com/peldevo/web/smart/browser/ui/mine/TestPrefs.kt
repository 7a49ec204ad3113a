package com.peldevo.web.smart.browser.ui.mine

import app.billing.Prefs

/** Prefs.putBoolean with the key first, as the debug screen's reset writes it. */
fun Prefs.putBoolean(key: String, value: Boolean) = put(value, key)
