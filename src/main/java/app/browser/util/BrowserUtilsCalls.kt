package app.browser.util

import app.storage.ResourceIndex

/** The index's lists (its list property), as a call. */
fun ResourceIndex.getList() = list
