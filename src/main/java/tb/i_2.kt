package tb

/** kotlinx.coroutines' Flow under its R8 name. */
typealias i_2<T> = kotlinx.coroutines.flow.Flow<T>
