package app.callbacks

/** Takes a value (a callback router's targets). */
interface ValueListener<T> {
    fun accept(value: T)
}
