package com.peldevo.web.smart.browser.ui.mine

import app.billing.Prefs

/** Prefs.putBoolean with the key first, as the debug screen's reset writes it. */
fun Prefs.putBoolean(key: String, value: Boolean) = put(value, key)

/** A stored switch, as the debug screen's toggles write it (key first; the write is immediate either way). */
@Suppress("UNUSED_PARAMETER")
fun Prefs.saveConfig(key: String, value: Boolean, commit: Boolean) = put(value, key)
