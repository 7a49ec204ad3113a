package callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Told when the Google sign-out after a login attempt ends (kind 17, the login's Google helper); its result is not read. */
class DelegatedSuspendLink<T>(private val owner: Any, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
    }
}
