/*
 * Builds the same SyncAdapter(this, true) as GuestSyncAdapterService and hands its binder to the
 * caller of onBind; the lateinit field is valid only once onCreate has run.
 */
package com.peldevo.web.smart.browser.account

import sync.SyncAdapter
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SyncAdapterService : Service() {
    lateinit var syncAdapter: SyncAdapter

    override fun onBind(intent: Intent): IBinder {
        val binder: IBinder = syncAdapter.syncAdapterBinder
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        syncAdapter = SyncAdapter(this, true)
    }
}
