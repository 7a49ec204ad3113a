package app.browser.tasks

import ads.BidSession

/** A unit factory's map of entries (ItemFactory.cache, ...), read as its bid sessions. */
@Suppress("UNCHECKED_CAST")
val Map<String, Any?>.items: Map<String, BidSession?> get() = this as Map<String, BidSession?>
