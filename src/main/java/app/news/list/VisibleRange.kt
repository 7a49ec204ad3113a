/*
 * Mutable visible-position state shared by ScrollTracker and its callback; it starts at 0..0
 * before the first scroll.
 */
package app.news.list

class VisibleRange(
    val callback: CancelConfirmBinding
) {
    var firstVisible: Int = 0
    var lastVisible: Int = 0
}
