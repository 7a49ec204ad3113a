package X

/** A cancellable future (DispatchTask kind 6). */
class k_2 {
    fun cancel(mayInterrupt: Boolean): Boolean = false
}
