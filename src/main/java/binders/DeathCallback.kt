package binders

import android.os.DeadObjectException
import android.os.IBinder
import kotlin.coroutines.Continuation

/** Ends a remote call that waits on a binder when its process dies. */
class DeathCallback(private val continuation: Continuation<Any?>, private val kind: Int) : IBinder.DeathRecipient {
    override fun binderDied() {
        continuation.resumeWith(Result.failure(DeadObjectException("binder died")))
    }
}
