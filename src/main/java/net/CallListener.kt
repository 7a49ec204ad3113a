package net

/** The answer of a remote call: its response, or the failure. */
interface CallListener {
    fun onCallResponse(call: RemoteCall, response: CallbackWrapper)

    fun onCallFailed(call: RemoteCall, t: Throwable)
}
