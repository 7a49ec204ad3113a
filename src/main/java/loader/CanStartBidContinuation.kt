package loader

/** Kind 2: the response that reads from its data source. */
class CanStartBidContinuation(@JvmField val source: DataSource, private val kind: Int) : Response
