package ads

/** A network's rule for one ad format: the steps that lead from an ad to its creative. */
class UnitRule(private val format: String, private val steps: List<TransformStep>) {
    fun format(): String = format

    fun steps(): List<TransformStep> = steps
}
