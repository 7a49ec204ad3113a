package app.ui.popup

/** One row of a [SelectorPopup]: its icon (0 for none) and its text, as resource ids. */
data class ListItem(val iconRes: Int, val textRes: Int)
