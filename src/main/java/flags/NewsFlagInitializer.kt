package flags

/**
 * The news page's switches that are read once (kind 17 its detail switch, 18 its preview mode). No part of the
 * program turns them on, so they read off.
 */
class NewsFlagInitializer(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = false
}
