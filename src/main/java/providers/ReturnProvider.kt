package providers

/** The value source that a "return what the provider gives" action reads. */
object ReturnProvider {
    @JvmField
    var provider: () -> Any? = { null }
}
