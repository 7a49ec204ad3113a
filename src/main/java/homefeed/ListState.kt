package homefeed

/** What the home news list shows; the header's news title shows only with the list (HomeHeaderView.updateNewsVisibility). */
enum class ListState {
    LOADING,
    EMPTY,
    ERROR,
    LIST
}
