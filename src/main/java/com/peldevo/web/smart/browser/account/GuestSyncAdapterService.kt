/*
 * Android bound service that builds a SyncAdapter in onCreate and returns that adapter's binder
 * from onBind, relying on onCreate running first to set the lateinit field.
 */
package com.peldevo.web.smart.browser.account

import sync.SyncAdapter
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class GuestSyncAdapterService : Service() {
    lateinit var syncAdapter: SyncAdapter

    override fun onBind(intent: Intent): IBinder = syncAdapter.syncAdapterBinder

    override fun onCreate() {
        super.onCreate()
        syncAdapter = SyncAdapter(this, true)
    }
}
