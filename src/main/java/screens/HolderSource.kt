package screens

/** A screen that keeps its view binding in a holder. */
interface HolderSource {
    val holder: Any?
}
