package t

/** A state machine whose state (a0) decides whether DispatchTask kinds 4 and 5 step it (J, B). */
class q_2 {
    @JvmField var a0 = 0

    fun J(force: Boolean) {
    }

    fun B() {
    }
}
