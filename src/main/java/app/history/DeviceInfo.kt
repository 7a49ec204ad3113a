package app.history

/** A category page of the news tab, as the tab's category update builds it: a NewsFragment. */
typealias DeviceInfo = NewsFragment

/** The page's place among the categories (the fragment's position). */
var NewsFragment.index: Int?
    get() = position
    set(value) {
        position = value
    }
