/*
 * Checks the routes by which the system starts the background services, under Robolectric: a boot
 * broadcast to WakeUpReceiver, the WorkManager check worker, the JobScheduler job, and
 * FirebaseCMService receiving a token and a message. The wake-up tests first set
 * TimeTickReceiver.lastTickMillis to Long.MAX_VALUE and clear ForegroundService.isForeground.
 * These are static fields shared across tests, so each test resets them before checking that the
 * service is started. until polls a condition while advancing the main looper, because the results
 * arrive from other threads.
 */
package com.peldevo.web.smart.browser.notify.service

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Parcel
import android.content.Intent
import android.os.Looper
import app.adapters.ReportData
import app.billing.Prefs
import app.search.MiscQuery
import androidx.room.util.performBlocking
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import kotlin.concurrent.thread
import app.notify.WakeUpHelper
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.peldevo.web.smart.browser.notify.NotifyCheckWorker
import java.util.concurrent.Executors
import app.storage.StoragePaths
import app.tick.TimeTickReceiver
import com.google.gson.Gson
import app.api.UserInfo
import com.peldevo.web.smart.browser.notify.receiver.WakeUpReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The background services as the system starts them: the wake-up, the toolbar notification, the push token. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Tries up to 100 times, each pass moving the main looper's clock by 200 ms and sleeping 20 ms
     * for other threads. The final assert fails with the condition's last value.
     */
    private fun until(done: () -> Boolean) {
        for (step in 0 until 100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun bootWakesTheServiceThatShowsTheToolbar() {
        TimeTickReceiver.lastTickMillis = Long.MAX_VALUE
        ForegroundService.isForeground = false
        WakeUpReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // The boot broadcast starts ForegroundService directly.
        val started = shadowOf(app).nextStartedService
        assertEquals(ForegroundService::class.java.name, started.component!!.className)
        // It also schedules the periodic job under WakeUpHelper.JOB_ID.
        assertNotNull(app.getSystemService(JobScheduler::class.java)!!.getPendingJob(WakeUpHelper.JOB_ID))

        // Built from the received intent; lastForegroundNotification is set once the service has
        // called startForeground.
        val service = Robolectric.buildService(ForegroundService::class.java, started).create().startCommand(0, 1).get()
        until { shadowOf(service).lastForegroundNotification != null }
        assertTrue(ForegroundService.isForeground)
    }

    @Test
    fun theScheduledCheckWakesTheService() {
        TimeTickReceiver.lastTickMillis = Long.MAX_VALUE
        ForegroundService.isForeground = false
        WakeUpHelper.scheduleChecks(app)
        // scheduleChecks enqueued exactly one unique work named notify_check.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notify_check").get().single()
        // WorkManager's own factory builds the worker, as when the system runs the check.
        val executor = Executors.newSingleThreadExecutor()
        // Parameters built by hand from the enqueued work's id and tags. The progress and
        // foreground updaters return futures that never complete, because the worker is run
        // directly.
        val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() }, ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        // The default factory creates the worker from its class name.
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, NotifyCheckWorker::class.java.name, params) as Worker
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // nextStartedService pops started intents until it yields null; any start of
        // ForegroundService passes.
        until { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == ForegroundService::class.java.name } }
    }

    @Test
    fun thePeriodicJobWakesTheService() {
        TimeTickReceiver.lastTickMillis = Long.MAX_VALUE
        ForegroundService.isForeground = false
        // Empty JobParameters read from a blank parcel, since onStartJob is called directly.
        val params = JobParameters.CREATOR.createFromParcel(Parcel.obtain())
        Robolectric.buildService(JobSchedulerService::class.java).create().get().onStartJob(params)
        until { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == ForegroundService::class.java.name } }
    }

    @Test
    fun aNewPushTokenIsSavedAndSentToTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Stores user info with a user_token under ENTER_RESP_MODEL, standing for a signed-in
        // user.
        Prefs.put(Gson().fromJson("{\"user_token\":\"user-1\"}", UserInfo::class.java), "ENTER_RESP_MODEL")
        val service = Robolectric.buildService(FirebaseCMService::class.java).create().get()
        service.onNewToken("token-1")
        // The server's answer clears the pending flag and keeps the token as the server's.
        until { Prefs.getString(StoragePaths.fcmTokenKey, "") == "token-1" }
        // The pending flag reads empty once the upload has finished.
        assertEquals("", Prefs.getString("NEED_UP_FCM_TOKEN", ""))
    }

    @Test
    fun aPushMessageReachesTheProgram() {
        val service = Robolectric.buildService(FirebaseCMService::class.java).create().get()
        // A data message (with Firebase's analytics flag), as Firebase's receiver hands it to the service.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-1")
            .putExtra("from", "123").putExtra("google.c.a.e", "1").putExtra("headline", "Hello"))
        // Filled on the worker thread and read only after join.
        var events = emptyList<String?>()
        // The report query runs on a separate thread that is joined at once, keeping database work
        // off the test's main thread.
        thread {
            val dao = BrowserDB.getInstance().reportDao()
            @Suppress("UNCHECKED_CAST")
            events = (performBlocking(dao.db as BrowserDB_Impl, true, false, MiscQuery(26)) as List<ReportData>).map { it.event }
        }.join()
        // The message produced an fcm_receive event among the stored report events.
        assertTrue(events.any { it!!.contains("\"fcm_receive\"") })
    }
}
