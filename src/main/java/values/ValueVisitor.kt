package values

/** Takes the values of a source one by one. */
interface ValueVisitor {
    fun appendValue(builder: ValueSource, value: Int)
}
