package P6

/** A bid source that DispatchTask kind 20 asks for a bid (m) with its callback. */
class i_2 {
    fun m(callback: Any?) {
    }
}
