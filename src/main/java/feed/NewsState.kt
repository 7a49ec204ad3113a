package feed

/** The home news list's state under the name HomeHeaderView uses. */
typealias NewsState = homefeed.ListState
