package qb

/** CoroutineScope under its R8 name. */
typealias E_2 = kotlinx.coroutines.CoroutineScope
