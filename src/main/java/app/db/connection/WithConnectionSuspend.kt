package app.db.connection

/** Builds a coroutine body that runs [block] with [connectionWrapper]. */
object WithConnectionSuspend {
    /**
     * The receiver S is unused. connectionWrapper is captured when the body is built.
     */
    operator fun <S, R> invoke(
        block: suspend (ConnectionWrapper) -> R,
        connectionWrapper: ConnectionWrapper
    ): suspend S.() -> R = { block(connectionWrapper) }
}
