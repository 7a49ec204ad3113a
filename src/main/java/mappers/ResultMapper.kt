package mappers

/** Result mappers by kind; kind 11 maps the capture results a caller only waits for to nothing. */
class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = null
}
