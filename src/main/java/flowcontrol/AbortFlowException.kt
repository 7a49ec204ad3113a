package flowcontrol

import java.util.concurrent.CancellationException

/** Stops a flow's collection from inside its collector (owner is the collector that stops it). */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
