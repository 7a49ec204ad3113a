package o0

/** The cancellation exception (R8 name) a detached analyzer fails its frame with (CallbackTask kind 0). */
typealias k_2 = androidx.core.os.OperationCanceledException
