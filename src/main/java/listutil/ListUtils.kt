package listutil

/** List reads counted from the end, as the ripple view (SpreadView) reads its newest ring. */
object ListUtils {
    /** The element fromEnd places from the end of the list: 1 is the last. */
    @JvmStatic
    fun <T> element(fromEnd: Int, list: List<T>): T = list[list.size - fromEnd]
}
