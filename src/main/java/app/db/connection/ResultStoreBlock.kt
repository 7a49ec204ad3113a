package app.db.connection

import kotlin.jvm.internal.Ref.ObjectRef

/** Builds a coroutine body that stores the value produced by [loader] into [ref]. */
object ResultStoreBlock {
    /**
     * The load runs only when the body runs. Until then ref keeps its old value.
     */
    operator fun <S> invoke(ref: ObjectRef<Any?>, loader: ValueLoader): suspend S.() -> Unit = {
        ref.element = loader.load()
    }
}
