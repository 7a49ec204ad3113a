package bidutil

import kotlinx.coroutines.sync.Mutex

/** kotlinx.coroutines' Mutex under the name the bidder gives it. */
typealias BidMutex = Mutex

fun BidMutex(): Mutex = Mutex(false)
