package binding

/** Holds a screen's view binding, made on first use. */
interface ViewBindingHolder {
    fun getValue(): Any?
}
