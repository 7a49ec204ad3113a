package homefeed

/** A page of the home feed as the feed callback (HomeCallback kind 2) applies it: its items and the next page's token. */
interface FeedPage {
    fun nextToken(): String?

    fun items(): List<Any?>
}
