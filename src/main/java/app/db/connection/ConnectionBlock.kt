package app.db.connection

import kotlin.jvm.internal.Ref.ObjectRef

/** Builds a coroutine body that runs [block] with the value currently held by [ref]. */
object ConnectionBlock {
    /**
     * ref.element is read when the body runs, not when it is built.
     */
    operator fun <S, T, R> invoke(
        block: suspend (T) -> R,
        ref: ObjectRef<T>
    ): suspend S.() -> R = { block(ref.element) }
}
