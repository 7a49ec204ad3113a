package admodel

/** An ad session's load state (ads.LoadState) under the name the bid callbacks give it. */
typealias OmStatus = ads.LoadState
