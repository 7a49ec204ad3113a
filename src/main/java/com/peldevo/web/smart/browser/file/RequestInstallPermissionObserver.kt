/*
 * Opens a file once the user returns to the context, if installing packages has become allowed. An
 * ON_PAUSE arms the observer. The next ON_RESUME checks canRequestPackageInstalls, calls
 * Navigator.openFile when it is granted, and unregisters either way.
 */
package com.peldevo.web.smart.browser.file

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player.Navigator

class RequestInstallPermissionObserver(private val context: Context, private val filePath: String) :
    LifecycleEventObserver {

    private var waitingForReturn = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only reacts when the lifecycle owner is this same context object.
        if (source != context) return
        if (event == Lifecycle.Event.ON_RESUME) {
            if (waitingForReturn) {
                if (context.packageManager.canRequestPackageInstalls()) {
                    Navigator.openFile(context, filePath)
                }
                source.lifecycle.removeObserver(this)
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            waitingForReturn = true
        }
    }
}
