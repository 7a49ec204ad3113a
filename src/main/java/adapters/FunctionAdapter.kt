package adapters

/** A one-argument function as the `androidx.arch` Function that CameraX's future transforms take. */
class FunctionAdapter(private val function: (Any?) -> Any?, private val kind: Int) : androidx.arch.core.util.Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = function(input)
}
