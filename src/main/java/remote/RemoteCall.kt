package remote

import android.os.IInterface

/** A call on a remote service whose answer goes to the callback. */
fun interface RemoteCall {
    fun execute(service: IInterface, callback: ResultCallback)
}
