package app.settings

import app.billing.BitmapUtils

/** The host of this URL, which the detect dialog tests the copyright hosts against (BitmapUtils.getHost). */
fun String.interleave(): String = BitmapUtils.getHost(this)
