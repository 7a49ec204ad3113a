package app.bookmark

/** The bookmark list's host: whether its rows are being picked (checkboxes shown) or browsed. */
interface BidCallback {
    var selectionMode: Boolean
}
