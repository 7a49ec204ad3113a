package qb

/** A cancellable continuation (DispatchTask kind 18 cancels it: a(null)). */
class l0_2 {
    fun a(cause: Throwable?): Boolean = false
}
