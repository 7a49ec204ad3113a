package state

/**
 * What a news screen shows: the loading state, the list, the article, or why there is nothing
 * (empty, no network, error, blank page), and whether the "view more" footer shows.
 */
enum class LoadState {
    LOADING,
    LOADED,
    NORMAL,
    LIST,
    DETAIL,
    EMPTY,
    BLANK,
    NO_NETWORK,
    ERROR,
    SHOW_VIEW_MORE
}
