/*
 * Turns the owner's pause and resume into a permission check for a guide dialog: pause flags the
 * dialog and starts a PermissionChangeJob in its scope, and the next resume cancels that job,
 * unregisters this observer and reports granted (then dismisses) or denied.
 */
package com.peldevo.web.smart.browser.ui.mine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import notify.GuideNotifyDialog
import notify.PermissionChangeJob
import permission.PermissionUtils
import scope.FragmentScopes

class ObservePermissionChange1(private val dialog: GuideNotifyDialog) : DefaultLifecycleObserver {

    private var job: Job? = null

    override fun onPause(owner: LifecycleOwner) {
        dialog.waitingForPermission = true

        // Kept so onResume can cancel it; another pause overwrites the reference.
        job = FragmentScopes.scopeOf(dialog).launch(block = PermissionChangeJob(dialog, owner, null))
    }

    override fun onResume(owner: LifecycleOwner) {
        if (dialog.waitingForPermission) {
            dialog.waitingForPermission = false

            // Stop the job started in onPause
            job?.cancel()
            owner.lifecycle.removeObserver(this)
            if (PermissionUtils.hasPermission(true, 2)) {
                dialog.onPermissionGranted?.invoke()
                dialog.dismissAllowingStateLoss()
                // Returning here keeps the denied callback from also running.
                return
            }
            dialog.onPermissionDenied?.invoke()
        }
    }
}
