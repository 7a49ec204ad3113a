package androidx.lifecycle

/** Lifecycle under its R8 name. */
typealias p_2 = Lifecycle
