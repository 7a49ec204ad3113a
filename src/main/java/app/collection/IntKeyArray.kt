package app.collection

/** An array of values keyed by int (androidx.collection's SparseArrayCompat). */
typealias IntKeyArray<E> = androidx.collection.SparseArrayCompat<E>
