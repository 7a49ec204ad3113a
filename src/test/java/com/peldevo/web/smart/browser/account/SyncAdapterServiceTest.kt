/*
 * Starts SyncAdapterService under Robolectric with the sync-adapter action. It then checks that
 * binding returns the very binder of the service's own syncAdapter, the same instance and not an
 * equal one.
 */
package com.peldevo.web.smart.browser.account

import android.content.Intent
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncAdapterServiceTest {
    @Test
    fun bindingHandsOutTheSyncAdapterBinder() {
        val service = Robolectric.buildService(SyncAdapterService::class.java, Intent("android.content.SyncAdapter")).create().get()
        assertSame(service.syncAdapter.syncAdapterBinder, service.onBind(Intent("android.content.SyncAdapter")))
    }
}
